/*
 * Item base that takes its unlocalized and registry names from one string and lets creative-tab
 * setting chain as an ItemBase.
 */
package com.seltelin.survivalistsbrush;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemBase extends Item {

	protected String name;

	public ItemBase(String name) {
		this.name=name;
		func_77655_b(name);
		setRegistryName(name);
	}
	public void registerItemModel() {
		SurvivalistsBrush.proxy.registerItemRenderer(this, 0, name);
	}

	public ItemBase setCreativeTab(CreativeTabs tab) {
        super.func_77637_a(tab);
        return this;
    }
	@Override
	public void func_77624_a(ItemStack stack, World worldIn,
			List<String> tooltip, ITooltipFlag flagIn) {
	}
	/**
	 * Routes the inherited setter through setCreativeTab, so both calls return this.
	 */
	@Override
	public Item func_77637_a(CreativeTabs tabs){
		return setCreativeTab(tabs);
	}
	public ItemBase(){}
}
