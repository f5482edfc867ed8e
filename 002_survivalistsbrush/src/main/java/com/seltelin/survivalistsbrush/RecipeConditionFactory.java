/*
 * Parses recipe conditions that compare one CommonProxy flag, named by the "type" entry, against
 * the "value" entry, with true passed as the fallback.
 */
package com.seltelin.survivalistsbrush;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.minecraft.util.JsonUtils;
import net.minecraftforge.common.crafting.IConditionFactory;
import net.minecraftforge.common.crafting.JsonContext;

public class RecipeConditionFactory implements IConditionFactory
{

	@Override
	public BooleanSupplier parse(JsonContext context, JsonObject json)
	{
		boolean value = JsonUtils.func_151209_a(json, "value", true);
		String key = JsonUtils.func_151200_h(json, "type");
		// Each lambda reads its flag when called, so it reflects whatever ModItems.register has
		// set by then. For example, type boL with value false holds only while that flag is false.
		// Unknown types return null.
		if(key.equals("survivalistsbrush:asL"))
			return () -> CommonProxy.asL == value;
		else if(key.equals("survivalistsbrush:avL"))
			return () -> CommonProxy.avL == value;
		else if(key.equals("survivalistsbrush:tcL"))
			return () -> CommonProxy.tcL == value;
		else if(key.equals("survivalistsbrush:boL"))
			return () -> CommonProxy.boL == value;
		else if(key.equals("survivalistsbrush:aeL"))
			return () -> CommonProxy.aeL == value;
		else if(key.equals("survivalistsbrush:thL"))
			return () -> CommonProxy.thL == value;
		else
			return null;
	}
	
}
