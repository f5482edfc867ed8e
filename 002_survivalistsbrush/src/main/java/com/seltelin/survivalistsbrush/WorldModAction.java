/*
 * Holds one brush action for undo: the blocks it placed and removed, their world, and whether
 * undoing gives items back. The no-argument constructor starts with empty lists and item return
 * switched on, and leaves in null.
 */
package com.seltelin.survivalistsbrush;

import java.util.ArrayList;

import net.minecraft.world.World;

public class WorldModAction {
	
	public boolean doesReturnItemsOnUndo;
	public ArrayList<ModifiedBlock> placedBlocks;
	public ArrayList<ModifiedBlock> removedBlocks;
	public World in;
	public int placedLenght;
	public int removedLenght;
	
	public WorldModAction(boolean doesReturnItemsOnUndo, ArrayList<ModifiedBlock> placedBlocks, ArrayList<ModifiedBlock> removedBlocks,World in)
	{
		this.doesReturnItemsOnUndo = doesReturnItemsOnUndo;
		this.placedBlocks = placedBlocks;
		this.removedBlocks = removedBlocks;
		this.in = in;
	}
	
	public WorldModAction()
	{
		this.doesReturnItemsOnUndo = true;
		this.placedBlocks = new ArrayList<ModifiedBlock>();
		this.removedBlocks = new ArrayList<ModifiedBlock>();
	}

}
