/*
 * Keeps a bounded per-player history of WorldModAction records and reverts them newest first.
 * playerIdNames and playerUndoQueues are parallel lists: the string from func_70005_c_ at index k
 * owns the queue at index k, so each insert or removal must touch both at the same index.
 * addUndoAction puts actions at the front, undoLastAction passes the front one to undoAction, and
 * playerDisconnected drops a player's whole history.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

public class UndoFeatures 
{
	private ArrayList<ArrayList<WorldModAction>> playerUndoQueues = new ArrayList<ArrayList<WorldModAction>>();
	private ArrayList<String> playerIdNames = new ArrayList<String>();

	public UndoFeatures() {}
	
	/**
	 * Reverts in two passes: placed blocks are cleared first, then removed blocks are put back.
	 */
	public void undoAction(WorldModAction action, EntityPlayerMP sender)
	{	
			for(int i = 0;i<action.placedBlocks.size();i++)
			{
				if(action.placedBlocks.get(i) != null)
				{
					if(!sender.func_184812_l_())
					{
						// Only a block still standing is given back, since only that one is removed.
						if(action.doesReturnItemsOnUndo && sender.func_71121_q().func_180495_p(action.placedBlocks.get(i).pos) == action.placedBlocks.get(i).block)
						{
							InventoryUtils.addStack(sender, action.placedBlocks.get(i).block.func_177230_c().getPickBlock(action.placedBlocks.get(i).block, null, action.in, action.placedBlocks.get(i).pos, sender));
						}
					}
					// The current state is compared by reference with the recorded IBlockState, so
					// a block changed since placement is left alone. The item check above runs
					// first because after clearing, this comparison no longer matches.
					if(sender.func_71121_q().func_180495_p(action.placedBlocks.get(i).pos) == action.placedBlocks.get(i).block)
					{
						sender.func_71121_q().func_175656_a(action.placedBlocks.get(i).pos, Block.func_149729_e(0).func_176223_P());
					}
				}
			}
		boolean cannotModifyMessage = false;
		for(int i = 0;i<action.removedBlocks.size();i++)
		{
			// Only positions whose current block id is 0 are restored, so anything built there
			// since is kept.
			if(Block.func_149682_b(sender.func_71121_q().func_180495_p(action.removedBlocks.get(i).pos).func_177230_c()) == 0)
			{
				if(action.removedBlocks.get(i) != null)
				{
					BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(sender.func_71121_q(),action.removedBlocks.get(i).pos,action.removedBlocks.get(i).block),Block.func_149729_e(0).func_176223_P(),sender ,EnumHand.MAIN_HAND);
					// A cancelled event stops restoring the rest of the list, while placed blocks
					// have already been cleared.
					if(MinecraftForge.EVENT_BUS.post(e))
					{
						cannotModifyMessage = true;
						break;
					}
					else
					{
						if(sender.func_184812_l_())
						{
							sender.func_71121_q().func_175656_a(action.removedBlocks.get(i).pos, action.removedBlocks.get(i).block);
						}
						
						if (!sender.func_184812_l_() && action.removedBlocks.get(i) != null)
						{
							// Without func_184812_l_(), the block comes back only if its
							// pick-block item can be consumed.
							if(InventoryUtils.consumeItem(sender, action.removedBlocks.get(i).block.func_177230_c().getPickBlock(action.removedBlocks.get(i).block, null, sender.func_71121_q(),action.removedBlocks.get(i).pos, sender),100))
							{
								sender.func_71121_q().func_175656_a(action.removedBlocks.get(i).pos, action.removedBlocks.get(i).block);
							}
						}
					}
				}
			}
        }
		if(cannotModifyMessage)
		{
			SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), sender);
		}
	}
	
	public void playerDisconnected(EntityPlayerMP player)
	{
		if(playerIdNames.contains(player.func_70005_c_()))
		{
			// The queue goes first because its index is looked up through the name list.
			playerUndoQueues.remove(playerIdNames.indexOf(player.func_70005_c_()));
			playerIdNames.remove(playerIdNames.indexOf(player.func_70005_c_()));
		}
	}
	
	/**
	 * Once the queue grows past Config.maxUndoActions, the entry at that index is dropped; since
	 * each call adds one action, that is the oldest. With a limit of 3, a fourth action makes the
	 * size 4 and index 3 is removed.
	 */
	public void addUndoAction(WorldModAction undo, EntityPlayerMP owner)
	{
		if(!playerIdNames.contains(owner.func_70005_c_()))
		{
			playerIdNames.add(owner.func_70005_c_());
			playerUndoQueues.add(new ArrayList<WorldModAction>());
		}
		if(playerIdNames.contains(owner.func_70005_c_()))
		{
			playerUndoQueues.get(playerIdNames.indexOf(owner.func_70005_c_())).add(0,undo);
		}
		
		if(playerUndoQueues.get(playerIdNames.indexOf(owner.func_70005_c_())).size() > Config.maxUndoActions)
		{
			playerUndoQueues.get(playerIdNames.indexOf(owner.func_70005_c_())).remove(Config.maxUndoActions);
		}
	}

	/**
	 * Only the newest action can be undone, and only while the player's world dimension equals
	 * that of the action's in; otherwise nothing happens and the action stays queued. An unknown
	 * player or an empty queue gets PacketInt(6).
	 */
	public void undoLastAction(EntityPlayerMP player)
	{
		if(playerIdNames.contains(player.func_70005_c_()))
		{
			if(playerUndoQueues.get(playerIdNames.indexOf(player.func_70005_c_())).size()>0)
			{
				if(player.func_71121_q().field_73011_w.getDimension() == playerUndoQueues.get(playerIdNames.indexOf(player.func_70005_c_())).get(0).in.field_73011_w.getDimension())
				{
					undoAction(playerUndoQueues.get(playerIdNames.indexOf(player.func_70005_c_())).get(0), player);
					playerUndoQueues.get(playerIdNames.indexOf(player.func_70005_c_())).remove(0);
				}
			}
			else
			{
				if(playerUndoQueues.get(playerIdNames.indexOf(player.func_70005_c_())) == null)
				{
					SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(6), player);
				}
				else
				{
					SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(6), player);
				}		
			}
		}
		else
		{
			SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(6), player);
		}
	}
	
}
