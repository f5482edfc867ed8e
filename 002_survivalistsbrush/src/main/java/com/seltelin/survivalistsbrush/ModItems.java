/*
 * Creates one Brush per material and registers them with Forge, adding compatibility brushes only
 * when their mod is loaded. register also sets the CommonProxy flags that RecipeConditionFactory
 * compares against. registerModels repeats the same conditions, so exactly the registered brushes
 * get a model.
 */
package com.seltelin.survivalistsbrush;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.registries.IForgeRegistry;

public class ModItems 
{
	//One shared item instance per brush material
	public static Brush woodBrush = new Brush(Brush.brushTypes.wood);
	public static Brush iron = new Brush(Brush.brushTypes.iron);
	public static Brush gold = new Brush(Brush.brushTypes.gold);
	public static Brush diamond = new Brush(Brush.brushTypes.diamond);
	public static Brush signalum = new Brush(Brush.brushTypes.signalum);
	public static Brush fluix = new Brush(Brush.brushTypes.fluix);
	public static Brush natureshapers = new Brush(Brush.brushTypes.natureshapers);
	public static Brush elementium = new Brush(Brush.brushTypes.elementium);
	public static Brush starmetal = new Brush(Brush.brushTypes.starmetal);
	public static Brush thaumium = new Brush(Brush.brushTypes.thaumium);
	public static Brush avarus = new Brush(Brush.brushTypes.avarus);
	
	/**
	 * Five brushes are always registered; fluix, signalum, thaumium, elementium, starmetal and
	 * avarus each depend on their mod id being loaded.
	 */
	public static void register(IForgeRegistry<Item> registry)
	{
		registry.registerAll(woodBrush, iron, gold, diamond, natureshapers);
		if (Loader.isModLoaded("appliedenergistics2"))
		{
			registry.register(fluix);
			CommonProxy.aeL = true;
		}
		if (Loader.isModLoaded("thermalfoundation"))
		{
			registry.register(signalum);
			CommonProxy.thL = true;
		}
		if (Loader.isModLoaded("thaumcraft"))
		{
			registry.register(thaumium);
			CommonProxy.tcL = true;
		}
		if (Loader.isModLoaded("botania"))
		{
			registry.register(elementium);
			CommonProxy.boL = true;
		}
		if (Loader.isModLoaded("astralsorcery"))
		{
			registry.register(starmetal);
			CommonProxy.asL = true;
		}
		// The avarus brush is registered whenever the mod is present, but CommonProxy.avL is set
		// only when Config.avaritiaCompat is also true.
		if (Loader.isModLoaded("avaritia"))
		{
			registry.register(avarus);
			if(Config.avaritiaCompat == true)
				CommonProxy.avL = true;
		}
	}
	
	/**
	 * Keep this in step with register: a conditional brush added there needs the same condition
	 * here.
	 */
	public static void registerModels()
	{
		woodBrush.registerItemModel();
		iron.registerItemModel();
		gold.registerItemModel();
		diamond.registerItemModel();
		natureshapers.registerItemModel();
		if (Loader.isModLoaded("appliedenergistics2"))
			fluix.registerItemModel();
		if (Loader.isModLoaded("thermalfoundation"))
			signalum.registerItemModel();
		if (Loader.isModLoaded("thaumcraft"))
			thaumium.registerItemModel();
		if (Loader.isModLoaded("botania"))
			elementium.registerItemModel();
		if (Loader.isModLoaded("astralsorcery"))
			starmetal.registerItemModel();
		if (Loader.isModLoaded("avaritia"))
			avarus.registerItemModel();
	}
}
