/*
 * In each column of a square around a hit block, replaces the first block numbered 1 found going
 * down with grassBlock and places up to two dirtBlock layers beneath it. It may also put
 * decoration on top, and records the change as one undoable action. For each column it consults
 * the Forge event bus and charges the inventory unless the player is creative or avarus is set. It
 * gives back a stack for each replaced block before writing. placedBlocks and removedBlocks in
 * thisAction go to CommonProxy.undo at the end.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

public class NaturalizeMode
{
	private WorldModAction thisAction = new WorldModAction();
	/**
	 * One slot per column, indexed [dx + radius][dz + radius]; radius 2 gives a 5x5 array in which
	 * dx = -2 maps to 0. A null slot means no target was found.
	 */
	private BlockPos[][] affectedBlocks;
	private static IBlockState grassBlock = Block.func_149729_e(2).func_176223_P();
	private static IBlockState dirtBlock = Block.func_149729_e(3).func_176223_P();
	private static IBlockState stoneBlock = Block.func_149729_e(1).func_176223_P();
	
	public NaturalizeMode(BlockPos blockHit, World worldIn, EntityPlayerMP player, boolean doesReturnItemsOnUndo, boolean avarus, int radius)
	{
		
		affectedBlocks = new BlockPos[radius * 2 + 1][radius * 2 + 1];
		thisAction.in = worldIn;
		thisAction.doesReturnItemsOnUndo = doesReturnItemsOnUndo;
		boolean cannotModifyMessage = false;
		for (int dx = -radius; dx <= radius; dx++)
			for (int dz = -radius; dz <= radius; dz++)
			{
				// This condition guards only the downward scan, so a failing column keeps a null
				// slot and is skipped. The scan tries dy = 0 down to -(radius - 1): radius 2
				// checks two blocks, and radius 0 checks none, leaving every slot null.
				if(CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(dx, 0, dz).func_177984_a()).func_177230_c())))
				for (int dy = 0; dy > -radius; dy--)
					if(Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(dx, dy, dz)).func_177230_c()) == 1)
					{
						affectedBlocks[dx + radius][dz + radius] = blockHit.func_177982_a(dx, dy, dz);
						break;
					}
				if (affectedBlocks[dx + radius][dz + radius] != null)
				{
					BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn, affectedBlocks[dx + radius][dz + radius], grassBlock), stoneBlock, player, EnumHand.MAIN_HAND);
					if(MinecraftForge.EVENT_BUS.post(e))
					{
						cannotModifyMessage = true;
						// Only the refused column is skipped; the rest of the square is still
						// processed.
						continue;
					}
					// The cost is 100 when items return on undo, else 15. A failed charge leaves
					// the column unchanged, including its dirt and decoration.
					if ((player.func_184812_l_() || avarus) || InventoryUtils.consumeItem(player, grassBlock.func_177230_c().getPickBlock(grassBlock, null, worldIn, affectedBlocks[dx + radius][dz + radius], player), doesReturnItemsOnUndo ? 100 : 15))
					{
						thisAction.placedBlocks.add(new ModifiedBlock(grassBlock, affectedBlocks[dx + radius][dz + radius]));
						// removedBlocks and the returned stack read the world before the write
						// below, so they capture the old state; moving the write earlier would
						// record grass instead.
						thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius]), affectedBlocks[dx + radius][dz + radius]));
						if(!player.func_184812_l_())
							InventoryUtils.addStack(player, stoneBlock.func_177230_c().getPickBlock(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius]), null, worldIn, affectedBlocks[dx + radius][dz + radius], player));
						worldIn.func_175656_a(affectedBlocks[dx + radius][dz + radius], grassBlock);
						
						//Dirt replacement
						if(Block.func_149682_b(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177979_c(1)).func_177230_c()) == 1)
							if ((player.func_184812_l_() || avarus) || InventoryUtils.consumeItem(player, dirtBlock.func_177230_c().getPickBlock(dirtBlock, null, worldIn, affectedBlocks[dx + radius][dz + radius], player), doesReturnItemsOnUndo ? 100 : 15))
							{
								// Reached only when the block below matched and was paid for. The
								// layer one further down is considered only after this one is
								// written.
								thisAction.placedBlocks.add(new ModifiedBlock(dirtBlock, affectedBlocks[dx + radius][dz + radius].func_177979_c(1)));
								thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177979_c(1)), affectedBlocks[dx + radius][dz + radius].func_177979_c(1)));
								if(!player.func_184812_l_())
									InventoryUtils.addStack(player, stoneBlock.func_177230_c().getPickBlock(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177979_c(1)), null, worldIn, affectedBlocks[dx + radius][dz + radius].func_177979_c(1), player));
								worldIn.func_175656_a(affectedBlocks[dx + radius][dz + radius].func_177979_c(1), dirtBlock);
								if(Block.func_149682_b(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177979_c(2)).func_177230_c()) == 1) //So far the maximum Dirt-Depth is two
									if ((player.func_184812_l_() || avarus) || InventoryUtils.consumeItem(player, dirtBlock.func_177230_c().getPickBlock(dirtBlock, null, worldIn, affectedBlocks[dx + radius][dz + radius], player), doesReturnItemsOnUndo ? 100 : 15))
									{
										thisAction.placedBlocks.add(new ModifiedBlock(dirtBlock, affectedBlocks[dx + radius][dz + radius].func_177979_c(2)));
										thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177979_c(2)), affectedBlocks[dx + radius][dz + radius].func_177979_c(2)));
										if(!player.func_184812_l_())
											InventoryUtils.addStack(player, stoneBlock.func_177230_c().getPickBlock(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177979_c(2)), null, worldIn, affectedBlocks[dx + radius][dz + radius].func_177979_c(2), player));
										worldIn.func_175656_a(affectedBlocks[dx + radius][dz + radius].func_177979_c(2), dirtBlock);
									}
							}
						//Decoration
						if(Block.func_149682_b(worldIn.func_180495_p(affectedBlocks[dx + radius][dz + radius].func_177984_a()).func_177230_c()) == 0)
						{
							// Each roll uses a fresh Random, and the chances chain. 60% gives
							// func_176203_a(1); then 15% of the remaining 40% (6%) gives
							// func_176203_a(2); then 3% of the remaining 34% (about 1%) tries
							// field_150345_g. Only that last outcome costs an item and is recorded
							// in placedBlocks.
							if (new Random().nextInt(100) < 60)
								worldIn.func_175656_a(affectedBlocks[dx + radius][dz + radius].func_177984_a(), Blocks.field_150329_H.func_176203_a(1));
							else if (new Random().nextInt(100) < 15)
								worldIn.func_175656_a(affectedBlocks[dx + radius][dz + radius].func_177984_a(), Blocks.field_150329_H.func_176203_a(2));
							else if(new Random().nextInt(100) < 3)
								if ((player.func_184812_l_() || avarus) || InventoryUtils.consumeItem(player, Blocks.field_150345_g.func_176223_P().func_177230_c().getPickBlock(Blocks.field_150345_g.func_176223_P(), null, worldIn, affectedBlocks[dx + radius][dz + radius], null), doesReturnItemsOnUndo ? 100 : 15))
								{
									thisAction.placedBlocks.add(new ModifiedBlock(Blocks.field_150345_g.func_176223_P(), affectedBlocks[dx + radius][dz + radius].func_177984_a()));
									worldIn.func_175656_a(affectedBlocks[dx + radius][dz + radius].func_177984_a(), Blocks.field_150345_g.func_176223_P());
								}
						}
					}
				}
			}
		// Sent once, however many columns were refused.
		if(cannotModifyMessage)
			SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), player);
		thisAction.placedLenght = thisAction.placedBlocks.size();
		thisAction.removedLenght = thisAction.removedBlocks.size();
		if(player instanceof EntityPlayerMP)
			CommonProxy.undo.addUndoAction(thisAction, player);
	}
}
