/*
 * Loads the mod's settings from the Configuration that CommonProxy opened into public static
 * fields, which the rest of the mod reads. readConfig loads the file, reads each setting with its
 * default, range and comment, and saves the file if any setting was added or changed. The
 * comma-separated banned-world string is then parsed into integer ids, and entries that are not
 * numbers are dropped. CommonProxy.config must be set before readConfig is called.
 */
package com.seltelin.survivalistsbrush;

import java.util.ArrayList;

import net.minecraftforge.common.config.Configuration;

public class Config {
    private static final String GENERAL = "general";

    // Config fields

    private static String bannedWorldString = "";
    /**
     * readConfig appends to this list without clearing it first, so each call adds the parsed ids
     * again.
     */
    public static ArrayList<Integer> bannedWorlds = new ArrayList<>();
    public static boolean onlyOperators = false;
    /**
     * These initializers hold only until readConfig runs. After that, the values come from the
     * defaults passed to getInt and getBoolean, for example 24 for maxRadius.
     */
    public static int maxRadius = 12;
    public static int maxUndoActions = 15;
    public static int maxCurveControlPoints = 40;
    public static int maxDistBetweenCPoints = 200;

    public static boolean avaritiaCompat = true;

    public static void readConfig() {
        Configuration cfg = CommonProxy.config;
        try {
            cfg.load();
            initGeneralConfig(cfg);
        } catch (Exception e) {
            SurvivalistsBrush.logger.warn("Failed to read SurvivalistsBrush config file!");
        } finally {
            // Runs even after a failure, so settings that were just created with their defaults
            // are still written back to the file.
            if (cfg.hasChanged()) {
                cfg.save();
            }
        }
    }

    private static void initGeneralConfig(Configuration cfg) {
        cfg.addCustomCategoryComment(GENERAL, "General configuration");

        // String
        bannedWorldString = cfg.getString("bannedWorlds", GENERAL, bannedWorldString, "Worlds in which you cannot use the Brush");
        // Boolean
        onlyOperators = cfg.getBoolean("onlyOperators", GENERAL, false, "Should Brush feature be available only for opped players");
        // Int
        maxRadius = cfg.getInt("maxRadius", GENERAL, 24, 3, 50, "Max Radius of Brush tool. WARNING: Large values can put extreme stress on servers!");
        maxUndoActions = cfg.getInt("maxUndoActions", GENERAL, 15, 3, 50, "Maximum quantity of actions player can undo");
        maxCurveControlPoints = cfg.getInt("maxCurveControlPoints", GENERAL, 40, 2, 80, "Maximum quantity of control points player can set for a Curve");
        maxDistBetweenCPoints = cfg.getInt("maxDistBetweenControlPoints", GENERAL, 80, 30, 500, "Maximum distance between two connected control points in a Curve");
        // Boolean
        avaritiaCompat = cfg.getBoolean("avarusBrush", GENERAL, false, "Should Avarus Brush be craftable (only works if you have Avaritia installed)");

        // Auxiliary functions

        // Setting up banned world dimension IDs
        String [] s;
        // Entries that fail to parse, such as blanks or words, are skipped below. For example,
        // "-1, 1,x" yields -1 and 1.
        s = bannedWorldString.split(",");
        Integer result;
        for(int i=0; i<s.length; i++) {
            try{
                // Spaces around an entry, such as " -1", are trimmed before parsing.
                result = Integer.parseInt(s[i].trim());
            }catch(NumberFormatException e){
                // null marks an entry that is not an integer, so the next check leaves it out of
                // the list.
                result = null;
            }
            if(result != null) Config.bannedWorlds.add( result );
        }
    }
}
