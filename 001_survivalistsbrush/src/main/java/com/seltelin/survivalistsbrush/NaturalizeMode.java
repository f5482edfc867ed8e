/*
 * Turns the stone surface under a square around the hit block into grass with up to two layers of
 * dirt below, may add a plant on top, and records the changes for undo. All the work happens in
 * the constructor. For each column it finds a target block and posts a Forge PlaceEvent. Unless
 * func_184812_l_ is true, it takes items through InventoryUtils.consumeItem and returns stone
 * through InventoryUtils.addStack, then writes the blocks and fills the WorldModAction lists.
 * After the loop it tells the player once if any placement was cancelled, then hands the action to
 * CommonProxy.undo.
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

/**
 * Class used to modify blocks. Takes BlockPos of central block hit by Brush as
 * input
 */
public class NaturalizeMode
{
	/**
	 * Collects the placed and removed blocks of this use. Its world and undo flag are set first
	 * and its two lengths last.
	 */
	private WorldModAction					thisAction	= new WorldModAction();
	/**
	 * Holds one slot per column of the (2r+1)×(2r+1) square, indexed by dx+radius and dz+radius,
	 * so radius 2 gives 5×5 and dx=-2 maps to 0. A slot stays null when no target is found.
	 */
	private BlockPos[][]					affectedBlocks;

	/**
	 * Default states of the blocks with numeric ids 2, 3 and 1; the later comparisons with id 1
	 * test for the same block as stoneBlock.
	 */
	private static IBlockState				grassBlock	= Block.func_149729_e(2).func_176223_P();
	private static IBlockState				dirtBlock	= Block.func_149729_e(3).func_176223_P();
	private static IBlockState				stoneBlock	= Block.func_149729_e(1).func_176223_P();

	@SuppressWarnings("deprecation")
	public NaturalizeMode(BlockPos blockHit, World worldIn, EntityPlayerMP player, boolean doesReturnItemsOnUndo, int radius)
	{
		this.affectedBlocks = new BlockPos[radius * 2 + 1][radius * 2 + 1];
		this.thisAction.in = worldIn;
		this.thisAction.doesReturnItemsOnUndo = doesReturnItemsOnUndo;

		boolean cannotModifyMessage = false;
		for (int dx = -radius; dx <= radius; dx++)
		{
			for (int dz = -radius; dz <= radius; dz++)
			{
				//Where the block above the hit level is uncollideable, search downwards for the first stone block
				if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(dx, 0, dz).func_177984_a()).func_177230_c())))
				{
					// Searches at most radius levels, from dy 0 down to -(radius-1), so radius 3
					// checks 0, -1 and -2 and stops at the first id-1 block. Columns whose upper
					// block is not in the set are never searched and stay null.
					for (int dy = 0; dy > -radius; dy--)
					{
						if (Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(dx, dy, dz)).func_177230_c()) == 1)
						{
							this.affectedBlocks[dx + radius][dz + radius] = blockHit.func_177982_a(dx, dy, dz);
							break;
						}
					}
				}
				//Modifying blocks
				if (this.affectedBlocks[dx + radius][dz + radius] != null)
				{
					BlockEvent.PlaceEvent placeEvent = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn, this.affectedBlocks[dx + radius][dz + radius], grassBlock), stoneBlock, player, EnumHand.MAIN_HAND);
					// post returns true when a listener cancels the event.
					if (!MinecraftForge.EVENT_BUS.post(placeEvent))
					{
						if (player.func_184812_l_() || InventoryUtils.consumeItem(player, grassBlock.func_177230_c().getPickBlock(grassBlock,
								null, worldIn, this.affectedBlocks[dx + radius][dz + radius], player), doesReturnItemsOnUndo ? 100 : 15))
						{
							// Both entries are recorded before the write, so removedBlocks holds
							// the state from before grass replaces it. The refund also reads that
							// earlier state.
							this.thisAction.placedBlocks.add(new ModifiedBlock(grassBlock, this.affectedBlocks[dx + radius][dz + radius]));
							this.thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius]), this.affectedBlocks[dx + radius][dz + radius]));
							if (!player.func_184812_l_())
							{
								InventoryUtils.addStack(player, stoneBlock.func_177230_c().getPickBlock(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius]), null, worldIn, this.affectedBlocks[dx + radius][dz + radius], player));
							}
							worldIn.func_175656_a(this.affectedBlocks[dx + radius][dz + radius], grassBlock);

							// Dirt goes one block down only if that block is id 1, and two blocks
							// down only after the first dirt was placed and that block is also id
							// 1. At most three stone blocks per column are replaced.
							if (Block.func_149682_b(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1)).func_177230_c()) == 1)
							{
								if (player.func_184812_l_() || InventoryUtils.consumeItem(player, dirtBlock.func_177230_c().getPickBlock(
										dirtBlock, null, worldIn, this.affectedBlocks[dx + radius][dz + radius], player),
										doesReturnItemsOnUndo ? 100 : 15))
								{
									this.thisAction.placedBlocks.add(new ModifiedBlock(dirtBlock,
											this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1)));
									this.thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1)),
											this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1)));
									if (!player.func_184812_l_())
									{
										InventoryUtils.addStack(player, stoneBlock.func_177230_c().getPickBlock(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1)), null, worldIn, this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1), player));
									}
									worldIn.func_175656_a(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(1), dirtBlock);
									if (Block.func_149682_b(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2)).func_177230_c()) == 1)
									{
										if (player.func_184812_l_() || InventoryUtils.consumeItem(player, dirtBlock.func_177230_c().getPickBlock(
												dirtBlock, null, worldIn, this.affectedBlocks[dx + radius][dz + radius], player),
												doesReturnItemsOnUndo ? 100 : 15))
										{
											this.thisAction.placedBlocks.add(new ModifiedBlock(dirtBlock,
													this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2)));
											this.thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2)),
													this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2)));
											if (!player.func_184812_l_())
											{
												InventoryUtils.addStack(player, stoneBlock.func_177230_c().getPickBlock(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2)), null, worldIn, this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2), player));
											}
											worldIn.func_175656_a(this.affectedBlocks[dx + radius][dz + radius].func_177979_c(2), dirtBlock);
										}
									}
								}
							}

							//Placing plants
							if (Block.func_149682_b(worldIn.func_180495_p(this.affectedBlocks[dx + radius][dz + radius].func_177984_a()).func_177230_c()) == 0)
							{
								// Each branch draws a fresh number: 60% for the first, then 15% of
								// the remaining 40% (6%), then 3% of the remaining 34% (about 1%)
								// for the sapling. Plants are placed only when the block above is
								// id 0, and only the sapling consumes an item and is added to
								// placedBlocks.
								if (new Random().nextInt(100) < 60)
								{
									worldIn.func_175656_a(this.affectedBlocks[dx + radius][dz + radius].func_177984_a(), Blocks.field_150329_H.func_176203_a(1));
								} else if (new Random().nextInt(100) < 15)
								{
									worldIn.func_175656_a(this.affectedBlocks[dx + radius][dz + radius].func_177984_a(), Blocks.field_150329_H.func_176203_a(2));
								} else if (new Random().nextInt(100) < 3)
								{
									if (player.func_184812_l_() || InventoryUtils.consumeItem(player, Blocks.field_150345_g.func_176223_P().func_177230_c()
											.getPickBlock(Blocks.field_150345_g.func_176223_P(), null, worldIn,
													this.affectedBlocks[dx + radius][dz + radius], null),
											doesReturnItemsOnUndo ? 100 : 15))
									{
										this.thisAction.placedBlocks.add(new ModifiedBlock(Blocks.field_150345_g.func_176223_P(),
												this.affectedBlocks[dx + radius][dz + radius].func_177984_a()));
										worldIn.func_175656_a(this.affectedBlocks[dx + radius][dz + radius].func_177984_a(),
												Blocks.field_150345_g.func_176223_P());
									}
								}
							}
						}
					}
					//Placement was cancelled, tell the player
					else
					{
						cannotModifyMessage = true;
						// Skips only this column; the rest of the square is still processed.
						continue;
					}
				}
			}
		}
		// Sent once, however many columns were cancelled.
		if (cannotModifyMessage)
		{
			SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), player);
		}
		// The lengths are fixed here, after every change of this use.
		this.thisAction.placedLenght = this.thisAction.placedBlocks.size();
		this.thisAction.removedLenght = this.thisAction.removedBlocks.size();
		// player is declared as EntityPlayerMP, so this test fails only for null. The action is
		// registered even when no column changed.
		if (player instanceof EntityPlayerMP)
		{
			CommonProxy.undo.addUndoAction(this.thisAction, player);
		}
	}
}
