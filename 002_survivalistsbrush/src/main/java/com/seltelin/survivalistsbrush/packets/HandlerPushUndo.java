/*
 * Reverses a brush action sent as a PacketWorldModAction, in a task handed to the sender's world.
 * Placed blocks are cleared first, then removed blocks are put back. Items are given back or taken
 * from the sender's inventory only while func_184812_l_ is false for the sender, and giving back
 * also needs doesReturnItemsOnUndo.
 */
package com.seltelin.survivalistsbrush.packets;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class HandlerPushUndo implements IMessageHandler<PacketWorldModAction, IMessage> {

	@Override
	public IMessage onMessage(PacketWorldModAction m, MessageContext ctx) {
		final EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
		sender.func_71121_q().func_152344_a(() -> {
			// The inventory slot found for a removed block is kept across loop passes, so later
			// entries draw from it until its count reaches 0.
			boolean isBlockAvailable = false;
			int inventoryStackIndex = 0;
			for (int i = 0; i < m.placedLenght; i++) {
				// A placed block is cleared only if the block there still matches the recorded
				// one, so blocks changed since are left alone.
				if (sender.func_71121_q().func_180495_p(m.act.placedBlocks.get(i).pos)
						.func_177230_c() == m.act.placedBlocks.get(i).block.func_177230_c()) {
					sender.func_71121_q().func_175656_a(m.act.placedBlocks.get(i).pos,
							Block.func_149729_e(0).func_176223_P());
					if (!sender.func_184812_l_() && m.doesReturnItemsOnUndo)
						sender.field_71071_by
								.func_70441_a(new ItemStack(m.act.placedBlocks.get(i).block.func_177230_c(), 1));
				}
			}
			for (int i = 0; i < m.removedLenght; i++) {
				// A removed block is put back only where the position now holds the block with id
				// 0.
				if (Block.func_149682_b(sender.func_71121_q().func_180495_p(m.act.removedBlocks.get(i).pos)
						.func_177230_c()) == 0) {
					if (sender.func_184812_l_()) {
						sender.func_71121_q().func_175656_a(m.act.removedBlocks.get(i).pos,
								m.act.removedBlocks.get(i).block);
					}
					if (!sender.func_184812_l_()) {
						if (!isBlockAvailable)
							for (; inventoryStackIndex < sender.field_71071_by
									.func_70302_i_(); inventoryStackIndex++) {
								if (sender.field_71071_by
										.func_70301_a(inventoryStackIndex)
										.func_77973_b() == Item.func_150898_a(
												m.act.removedBlocks.get(i).block.func_177230_c())) {
									isBlockAvailable = true;
									break;
								}
							}
						if (isBlockAvailable) {
							sender.func_71121_q().func_175656_a(m.act.removedBlocks.get(i).pos,
									m.act.removedBlocks.get(i).block);
							sender.field_71071_by.func_70298_a(inventoryStackIndex, 1);
							if (sender.field_71071_by
									.func_70301_a(inventoryStackIndex)
									.func_190916_E() == 0) {
								// An emptied slot resets the search so it starts again at slot 0.
								isBlockAvailable = false;
								inventoryStackIndex = 0;
							}
						}
					}
				}
			}
		});
		return null;
	}

}
