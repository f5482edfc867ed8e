package com.seltelin.survivalistsbrush;

import java.util.ArrayList;

import net.minecraftforge.common.config.Configuration;

public class Config
{
	private static final String GENERAL	= "general"	;
	//Strings
	private static String bannedWorldString		= ""								;
	public	static ArrayList<Integer> bannedWorlds		= new ArrayList<Integer>() 	;
	public	static boolean onlyOperators				= false						;
	/**
	 * Used until readConfig runs. The config read then replaces it with a value clamped to 3..50,
	 * default 24.
	 */
	public	static int maxRadius						= 12						;
	public	static int maxUndoActions					= 15						;
	/**
	 * Reads the config files of the mod into appropriate variables
	 */
	public static void readConfig()
	{
		Configuration cfg = CommonProxy.config							;
		try
		{
			cfg.load()													;
			initGeneralConfig(cfg)										;
		}
		catch (Exception e)
		{
			SurvivalistsBrush.logger.warn("Failed to read SurvivalistsBrush config file!")	;
		}
		finally
		{
			// Saves only when loading or the get calls changed something, such as a missing key
			// being filled with its default.
			if(cfg.hasChanged())
			{
				cfg.save()												;
			}
		}
	}

	/**
	 * Initializes config for General category
	 * @param cfg the configuration object to be read
	 */
	private static void initGeneralConfig(Configuration cfg)
	{
		cfg.addCustomCategoryComment(GENERAL, "General configuration")	;
		bannedWorldString		= cfg.getString("bannedWorlds"		,
																																GENERAL, 		bannedWorldString		, "Worlds in which you cannot use the Brush")				;
		onlyOperators			= cfg.getBoolean("onlyOperators"	,
																																GENERAL, 		false				    , "Should Brush feature be available only for opped players");
		maxRadius				= cfg.getInt("maxRadius", GENERAL, 24,3,50,										"Max Radius of Brush tool. WARNING: Large values can put extreme stress on servers!");
		maxUndoActions			= cfg.getInt("maxUndoActions", GENERAL, 15,3,50,								"Maximum quantity of actions player can undo");
		// Entries that do not parse as integers are skipped. Spaces are trimmed first, so "-1,0, 7"
		// yields [-1, 0, 7].
		String[] s				= bannedWorldString.split(",");

		/**
		 * Parse the string of banned worlds
		 */
		for(int i=0; i<s.length; i++)
		{
			Integer result = null										;
			try
			{
				result			= Integer.parseInt(s[i].trim())				;
			} catch (NumberFormatException e)
			{
				result			= null									;
			}
			if(result!=null)
			{
				bannedWorlds.add(result)								;
			}
		}
	}
}
