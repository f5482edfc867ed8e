/*
 * Creates the ten brush items when the class loads and hands them to the item registry and to
 * model setup. Five brushes are always registered. Each of the other five is registered only when
 * Loader reports its matching mod as loaded, and registerModels repeats the same checks, so models
 * are set up only for registered brushes.
 */
package com.seltelin.survivalistsbrush;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Class used for registering mod's Items
 */
public class ModItems {
	/**
	 * All ten are constructed even when their mod is absent; only registration and model setup
	 * depend on the loaded mods.
	 */
	public static Brush	woodBrush		= new Brush(Brush.brushTypes.wood)			;
	public static Brush	iron			= new Brush(Brush.brushTypes.iron)			;
	public static Brush	gold			= new Brush(Brush.brushTypes.gold)			;
	public static Brush	diamond			= new Brush(Brush.brushTypes.diamond)		;
	public static Brush	signalum		= new Brush(Brush.brushTypes.signalum)		;
	public static Brush	fluix			= new Brush(Brush.brushTypes.fluix)			;
	public static Brush	natureshapers	= new Brush(Brush.brushTypes.natureshapers)	;
	public static Brush	elementium		= new Brush(Brush.brushTypes.elementium)	;
	public static Brush	starmetal		= new Brush(Brush.brushTypes.starmetal)		;
	public static Brush	thaumium		= new Brush(Brush.brushTypes.thaumium)		;

	/**
	 * Registers Items belonging to the mod
	 */
	public static void register(IForgeRegistry<Item> reg)
	{
		reg.registerAll(
			woodBrush,
			iron,
			gold,
			diamond,
			natureshapers
		)															;
		// Each optional brush depends on exactly one mod id, and these pairs must match the ones
		// in registerModels.
		if(Loader.isModLoaded("appliedenergistics2"))
		{
			reg.register(fluix)										;
		}
		if(Loader.isModLoaded("thermalfoundation"))
		{
			reg.register(signalum)									;
		}
		if(Loader.isModLoaded("thaumcraft"))
		{
			reg.register(thaumium)									;
		}
		if(Loader.isModLoaded("botania"))
		{
			reg.register(elementium)								;
		}
		if(Loader.isModLoaded("astralsorcery"))
		{
			reg.register(starmetal)									;
		}
	}

	/**
	 * Calls registerItemModel() for all Items belonging to the mod
	 */
	public static void registerModels()
	{
		// Mirrors register: the same five unconditional brushes and the same five mod checks.
		woodBrush.registerItemModel()								;
		iron.registerItemModel()									;
		gold.registerItemModel()									;
		diamond.registerItemModel()									;
		natureshapers.registerItemModel()							;
		if(Loader.isModLoaded("appliedenergistics2"))
		{
			fluix.registerItemModel()								;
		}
		if(Loader.isModLoaded("thermalfoundation"))
		{
			signalum.registerItemModel()							;
		}
		if(Loader.isModLoaded("thaumcraft"))
		{
			thaumium.registerItemModel()							;
		}
		if(Loader.isModLoaded("botania"))
		{
			elementium.registerItemModel()							;
		}
		if(Loader.isModLoaded("astralsorcery"))
		{
			starmetal.registerItemModel()							;
		}
	}
}
