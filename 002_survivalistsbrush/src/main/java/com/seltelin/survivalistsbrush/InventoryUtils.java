/*
 * Item helpers for a player: giving a stack by dropping it at the player's position, and taking
 * one matching item from carried containers or, failing that, from the player's own inventory.
 */
package com.seltelin.survivalistsbrush;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class InventoryUtils {
	/**
	 * Scans slots 0 to 35 for stacks with the item-handler capability; returns null instead of an
	 * empty list when none have it.
	 */
	private static ArrayList<IItemHandler> getContainers(InventoryPlayer from){
		ArrayList<IItemHandler> handlers=new ArrayList<IItemHandler>();
		for(int i=0;i<36;i++){
			ItemStack stack= from.func_70301_a(i);
			if(stack.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY,null)) {
				handlers.add(stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY,null));
			}
		}
		return (handlers.size()>0)? handlers: null;

	}
	public static boolean addStack(EntityPlayerMP player, ItemStack stack){
		// Spawns the stack as an item entity at the player's position instead of inserting it;
		// when field_72995_K is set, nothing spawns and false is returned.
		if(!player.func_71121_q().field_72995_K) {
			EntityItem item=new EntityItem(player.func_71121_q(),player.field_70165_t,player.field_70163_u,player.field_70161_v,stack);
			player.func_71121_q().func_72838_d(item);
			return true;
		}
		return false;
	}
	/**
	 * Stops at the first slot holding the same item with equal func_77960_j, checking containers
	 * before the inventory, and returns true even when no item was removed. nextInt(100) gives 0
	 * to 99, so chance 0 still removes an item 1 time in 100, and a chance of 99 or more always
	 * removes one.
	 */
	public static boolean consumeItem(EntityPlayerMP from, ItemStack item, int chance){
		ArrayList<IItemHandler> containers=getContainers(from.field_71071_by);
		if(containers!=null){
			for(IItemHandler cont: containers){
				for(int i=0;i<cont.getSlots();i++){
					if(cont.getStackInSlot(i).func_190916_E()>0){
						if(cont.getStackInSlot(i).func_77973_b()==item.func_77973_b() && cont.getStackInSlot(i).func_77960_j()==item.func_77960_j()) {
							if(new Random().nextInt(100)<=chance){
								cont.extractItem(i,1,false);
							}
							return true;
						}
					}
				}
			}
		}
		for(int i=0;i<from.field_71071_by.func_70302_i_();i++){
			if(from.field_71071_by.func_70301_a(i).func_77973_b()==item.func_77973_b() && from.field_71071_by.func_70301_a(i).func_77960_j()==item.func_77960_j()){
				if(new Random().nextInt(100)<=chance){
					from.field_71071_by.func_70298_a(i,1);
				}
				return true;
			}
		}
		return false;
	}
}
