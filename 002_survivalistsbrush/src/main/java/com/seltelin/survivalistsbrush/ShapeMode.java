/*
 * Builds a polygon-shaped group of blocks against a clicked face, places it and records it for
 * undo, all inside the constructor. getCorners spaces the corners around a shifted hit position,
 * and Bresenham3D joins neighbouring corners into an outline. An optional breadth-first fill
 * covers the inside, and a length above 1 repeats the flat shape along the facing. A position is
 * placed only if its current block id is listed in CommonProxy.uncollideableIds and the Forge
 * PlaceEvent is not cancelled; the placed blocks go into one WorldModAction handed to
 * CommonProxy.undo.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

public class ShapeMode 
{    

	/**
	 * One action per shape: every block this instance places is appended here, and the constructor
	 * finally hands it to the undo store.
	 */
	private WorldModAction thisAction = new WorldModAction();
	
	/**
	 * Computes the corners of a regular polygon centered on the hit block,
	 * lying in the plane of the hit face.
	 */  
	private BlockPos[] getCorners(BlockPos hit, EnumFacing facing,int cornerAmount,int lenghtFromCenter,int rotation)
	{
		// Each face pair shares one formula, so EAST and WEST give identical corners, as do
		// NORTH/SOUTH and UP/DOWN. The angle step 360/cornerAmount is integer division, so 7
		// corners step 51 degrees and cover 357 degrees. With cornerAmount 0 the array is empty
		// and no division runs.
		BlockPos[] corners = new BlockPos[cornerAmount];
		if(facing == EnumFacing.EAST)
		{
			for(int i = 0;i < cornerAmount;i++)
			{
				corners[i] = new BlockPos(hit.func_177958_n(), hit.func_177956_o() + (int)(Math.sin(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177952_p() + (int)(Math.cos(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter));
			}
		}
		if(facing == EnumFacing.WEST)
		{
			for(int i = 0;i < cornerAmount;i++)
			{
				corners[i] = new BlockPos(hit.func_177958_n(), hit.func_177956_o() + (int)(Math.sin(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177952_p() + (int)(Math.cos(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter));
			}
		}
		
		if(facing == EnumFacing.NORTH)
		{
			for(int i = 0;i < cornerAmount;i++)
			{
				corners[i] = new BlockPos(hit.func_177958_n() + (int)(Math.cos(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177956_o() + (int)(Math.sin(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177952_p());
			}
		}
		if(facing == EnumFacing.SOUTH)
		{
			for(int i = 0;i < cornerAmount;i++)
			{
				corners[i] = new BlockPos(hit.func_177958_n() + (int)(Math.cos(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177956_o() + (int)(Math.sin(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177952_p());
			}
		}
		
		if(facing == EnumFacing.UP)
		{
			for(int i = 0;i < cornerAmount;i++)
			{
				// The (int) cast truncates toward zero, which also drops the tiny floating error
				// of values like cos(90). For example, 4 corners at distance 3 with rotation 0
				// give offsets (3,0), (0,3), (-3,0) and (0,-3) in the two varying coordinates.
				corners[i] = new BlockPos(hit.func_177958_n() + (int)(Math.cos(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177956_o(), hit.func_177952_p() + (int)(Math.sin(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter));
			}
		}
		if(facing == EnumFacing.DOWN)
		{
			for(int i = 0;i < cornerAmount;i++)
			{
				corners[i] = new BlockPos(hit.func_177958_n() + (int)(Math.cos(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter), hit.func_177956_o(), hit.func_177952_p() + (int)(Math.sin(Math.toRadians(360/cornerAmount*i + rotation))*lenghtFromCenter));
			}
		}
		return corners;
	}
	
	// Adds every block of the 3D line between the two points to the front of reference.
	public static void Bresenham3D(int x0, int y0,int z0, int x1, int y1, int z1, ArrayList<BlockPos> reference) 
	{
		   int dx = Math.abs(x1-x0);
		   int sx = x0<x1 ? 1 : -1;
		   int dy = Math.abs(y1-y0);
		   int sy = y0<y1 ? 1 : -1;
		   int dz = Math.abs(z1-z0);
		   int sz = z0<z1 ? 1 : -1;

		   // dm is the largest per-axis difference, so the line gets dm+1 points and the dominant
		   // axis advances one block per step.
		   int dm = dx >= dy && dx >= dz ? dx : dy >= dz ? dy : dz;
		   int i = dm;
		   // Each error term starts at dm/2 and drops by its axis difference per step; when it
		   // goes negative, that axis advances one block and the term is refilled by dm. Example:
		   // (0,0,0) to (3,1,0) gives dm 3 and the points (0,0,0), (1,0,0), (2,1,0), (3,1,0).
		   int x = dm/2; int y = dm/2; int z = dm/2;

		   while (true) 
		   {
			 // Inserting at index 0 stores the segment reversed, ahead of anything already in the
			 // list. Both endpoints are included, so adjoining segments repeat their shared
			 // corner.
			 reference.add(0,new BlockPos(x0, y0, z0));
		     if (i-- == 0) break;

		     x -= dx; if (x < 0) { x += dm; x0 += sx; }
		     y -= dy; if (y < 0) { y += dm; y0 += sy; }
		     z -= dz; if (z < 0) { z += dm; z0 += sz; }
		   }
	}
	
	/**
	 * Returns a position one neighbour call away from pos, with the call picked by facing; the
	 * result comes back only as the return value.
	 */
	private static BlockPos offsetTowardsPlayer(EnumFacing facing, BlockPos pos)
	{
		switch (facing) 
		{
		case EAST:
			pos = pos.func_177974_f();
			break;
		case WEST:
			pos = pos.func_177976_e();
			break;
		case NORTH:
			pos = pos.func_177978_c();
			break;
		case SOUTH:
			pos = pos.func_177968_d();
			break;
		case UP:
			pos = pos.func_177984_a();
			break;
		case DOWN:
			pos = pos.func_177977_b();
			break;
		default:
			break;
		}
		return pos;
	}
	
	public ShapeMode(World worldIn, EntityPlayerMP player ,BlockPos blockHit, EnumFacing facing, boolean doesReturnItemsOnUndo,int corners,int lenght, int cornerDistanceFromCenter,int angleOfRotation, boolean isHollow, IBlockState newBlock, boolean avarus)
	{
		thisAction.doesReturnItemsOnUndo = doesReturnItemsOnUndo;
		
		// The whole shape is built around this shifted position rather than the clicked block, and
		// the fill starts here.
		blockHit = offsetTowardsPlayer(facing, blockHit);
		
		offsetTowardsPlayer(facing, blockHit);
		
		BlockPos[] cornersList = getCorners(blockHit, facing, corners, cornerDistanceFromCenter, angleOfRotation);
		
		ArrayList<BlockPos> finalBlocks = new ArrayList<BlockPos>();
		
		// Joins each corner to the next and the last back to the first, which closes the outline.
		// With a single corner this is one line from the corner to itself.
		for(int i=0;i<corners;i++)
		{
			if(i == corners-1)
			{
				Bresenham3D(cornersList[i].func_177958_n(), cornersList[i].func_177956_o(), cornersList[i].func_177952_p(), cornersList[0].func_177958_n(), cornersList[0].func_177956_o(), cornersList[0].func_177952_p(), finalBlocks);
			}
			else
			{
				Bresenham3D(cornersList[i].func_177958_n(), cornersList[i].func_177956_o(), cornersList[i].func_177952_p(), cornersList[i+1].func_177958_n(), cornersList[i+1].func_177956_o(), cornersList[i+1].func_177952_p(), finalBlocks);
			}
		}
		
		// Breadth-first fill: toGo is a queue taken from its front. finalBlocks, already holding
		// the outline, serves as both the result and the visited set, so the fill spreads from
		// blockHit until it meets blocks already listed.
		if(!isHollow)
		{
			ArrayList<BlockPos> toGo = new ArrayList<BlockPos>();
			// For EAST and WEST the fill steps with the four calls offsetTowardsPlayer uses for
			// NORTH, SOUTH, UP and DOWN, and never with those for EAST and WEST.
			if(facing == EnumFacing.EAST | facing == EnumFacing.WEST)
			{
				toGo.add(blockHit);
				// blockHit is added up front so it counts as visited before the loop starts.
				finalBlocks.add(blockHit);
				while(!(toGo.isEmpty()))
				{
					BlockPos pos1 = toGo.get(0);
					toGo.remove(0);
					if(!finalBlocks.contains(pos1.func_177978_c()))
					{
						finalBlocks.add(pos1.func_177978_c());
						toGo.add(pos1.func_177978_c());
					}
					if(!finalBlocks.contains(pos1.func_177968_d()))
					{
						finalBlocks.add(pos1.func_177968_d());
						toGo.add(pos1.func_177968_d());
					}
					if(!finalBlocks.contains(pos1.func_177984_a()))
					{
						finalBlocks.add(pos1.func_177984_a());
						toGo.add(pos1.func_177984_a());
					}
					if(!finalBlocks.contains(pos1.func_177977_b()))
					{
						finalBlocks.add(pos1.func_177977_b());
						toGo.add(pos1.func_177977_b());
					}
				}
			}
			// Same fill, leaving out the two calls offsetTowardsPlayer uses for NORTH and SOUTH.
			if(facing == EnumFacing.NORTH | facing == EnumFacing.SOUTH)
			{
				toGo.add(blockHit);
				finalBlocks.add(blockHit);
				while(!(toGo.isEmpty()))
				{
					BlockPos pos1 = toGo.get(0);
					toGo.remove(0);
					if(!finalBlocks.contains(pos1.func_177974_f()))
					{
						finalBlocks.add(pos1.func_177974_f());
						toGo.add(pos1.func_177974_f());
					}
					if(!finalBlocks.contains(pos1.func_177976_e()))
					{
						finalBlocks.add(pos1.func_177976_e());
						toGo.add(pos1.func_177976_e());
					}
					if(!finalBlocks.contains(pos1.func_177984_a()))
					{
						finalBlocks.add(pos1.func_177984_a());
						toGo.add(pos1.func_177984_a());
					}
					if(!finalBlocks.contains(pos1.func_177977_b()))
					{
						finalBlocks.add(pos1.func_177977_b());
						toGo.add(pos1.func_177977_b());
					}
				}
			}
			// Same fill, leaving out the two calls offsetTowardsPlayer uses for UP and DOWN.
			if(facing == EnumFacing.UP | facing == EnumFacing.DOWN)
			{
				toGo.add(blockHit);
				finalBlocks.add(blockHit);
				while(!(toGo.isEmpty()))
				{
					BlockPos pos1 = toGo.get(0);
					toGo.remove(0);
					if(!finalBlocks.contains(pos1.func_177978_c()))
					{
						finalBlocks.add(pos1.func_177978_c());
						toGo.add(pos1.func_177978_c());
					}
					if(!finalBlocks.contains(pos1.func_177968_d()))
					{
						finalBlocks.add(pos1.func_177968_d());
						toGo.add(pos1.func_177968_d());
					}
					if(!finalBlocks.contains(pos1.func_177974_f()))
					{
						finalBlocks.add(pos1.func_177974_f());
						toGo.add(pos1.func_177974_f());
					}
					if(!finalBlocks.contains(pos1.func_177976_e()))
					{
						finalBlocks.add(pos1.func_177976_e());
						toGo.add(pos1.func_177976_e());
					}
				}
			}
		}
		// Repeats the flat shape lenght-1 more times, the i-th copy being each position moved i
		// steps by the facing's offset call. For example, lenght 3 adds copies at distances 1 and
		// 2.
		if(lenght>1)
		{
			// Iterating a copy is needed because finalBlocks grows inside the loop; iterating
			// finalBlocks itself would throw ConcurrentModificationException.
			ArrayList<BlockPos> copy = new ArrayList<BlockPos>(finalBlocks);
			for(BlockPos pos1: copy)
			{
				for(int i=1;i<=lenght-1;i++)
				{
					switch(facing)
					{
					case EAST:
					{
						finalBlocks.add(pos1.func_177965_g(i));
						break;
					}
					case WEST:
					{
						finalBlocks.add(pos1.func_177985_f(i));
						break;
					}
					case NORTH:
					{
						finalBlocks.add(pos1.func_177964_d(i));
						break;
					}
					case SOUTH:
					{
						finalBlocks.add(pos1.func_177970_e(i));
						break;
					}
					case UP:
					{
						finalBlocks.add(pos1.func_177981_b(i));
						break;
					}
					case DOWN:
					{
						finalBlocks.add(pos1.func_177979_c(i));
						break;
					}
					default:
						break;
					}
				}
			}
		}
		
		// Set when a PlaceEvent is cancelled. The loop then stops at once, and earlier placements
		// stay both in the world and in the action.
		boolean cannotModifyMessage = false;
		for(BlockPos pos1: finalBlocks)
		{
			// Only positions whose current block id is in CommonProxy.uncollideableIds are
			// touched; all others are skipped without notice.
			if(CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(pos1).func_177230_c())))
			{
				BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn,pos1,newBlock),Block.func_149729_e(0).func_176223_P(),player ,EnumHand.MAIN_HAND);
				// MinecraftForge.EVENT_BUS.post returns true when a listener cancels the event.
				if(MinecraftForge.EVENT_BUS.post(e))
				{
					cannotModifyMessage = true;
					break;
				}
				else
				{
					// func_184812_l_() or avarus skips the item cost. Otherwise the pick-block
					// item must be consumed first, and a failed consume skips only this block
					// before the loop moves on.
					if(player.func_184812_l_() || avarus)
					{
						// The recorded state is what undo later compares with whatever stands at
						// the position.
						thisAction.placedBlocks.add(new ModifiedBlock(newBlock,pos1));
						worldIn.func_175656_a(pos1, newBlock);
					}
					else
					{
						if(InventoryUtils.consumeItem(player, newBlock.func_177230_c().getPickBlock(newBlock, null, worldIn, pos1, player),doesReturnItemsOnUndo ? 100 : 15))
						{
							thisAction.placedBlocks.add(new ModifiedBlock(newBlock,pos1));
							worldIn.func_175656_a(pos1, newBlock);
						}
					}
				}
					
			}
		}
		if(cannotModifyMessage)
		{
			SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), player);
		}
		// placedLenght counts only blocks actually placed, not every planned position.
		thisAction.placedLenght = thisAction.placedBlocks.size();
		thisAction.doesReturnItemsOnUndo = doesReturnItemsOnUndo;
		// The world is stored so undo can refuse to run from a different dimension.
		thisAction.in = player.func_71121_q();
		
		
		if(player instanceof EntityPlayerMP)
		{
			// The action is stored newest-first in the owner's queue, which may drop its oldest
			// entry.
			CommonProxy.undo.addUndoAction(thisAction,player);
		}
	}
}
