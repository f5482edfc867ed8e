/*
 * Turns a WorldModAction into bytes and back so it can cross the network. The constructor flattens
 * each placed and removed ModifiedBlock into a block id and three coordinates, held in parallel
 * arrays. toBytes writes these arrays, and fromBytes reads them and rebuilds act from the ids and
 * positions. On the receiving side each block comes back as the state func_176223_P gives for its
 * id, not as the recorded state.
 */
package com.seltelin.survivalistsbrush.packets;

import com.seltelin.survivalistsbrush.ModifiedBlock;
import com.seltelin.survivalistsbrush.WorldModAction;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketWorldModAction implements IMessage {

	public WorldModAction act;
	/**
	 * Entry counts of act's two lists; they bound every loop over the arrays below.
	 */
	public int placedLenght;
	public int removedLenght;
	public boolean doesReturnItemsOnUndo;
	/**
	 * Index i across the four placed arrays, and likewise across the four removed ones, describes
	 * the same block.
	 */
	private int[] placedBlockIds;
	private int[] placedBlockX;
	private int[] placedBlockY;
	private int[] placedBlockZ;
	private int[] removedBlockIds;
	private int[] removedBlockX;
	private int[] removedBlockY;
	private int[] removedBlockZ;

	public PacketWorldModAction() {

	}

	/**
	 * toBytes reads the arrays, which only this constructor and fromBytes fill.
	 */
	public PacketWorldModAction(WorldModAction a) {
		act = a;
		doesReturnItemsOnUndo = a.doesReturnItemsOnUndo;
		placedLenght = a.placedBlocks.size();
		removedLenght = a.removedBlocks.size();
		placedBlockIds = new int[a.placedBlocks.size()];
		placedBlockX = new int[a.placedBlocks.size()];
		placedBlockY = new int[a.placedBlocks.size()];
		placedBlockZ = new int[a.placedBlocks.size()];
		removedBlockIds = new int[a.removedBlocks.size()];
		removedBlockX = new int[a.removedBlocks.size()];
		removedBlockY = new int[a.removedBlocks.size()];
		removedBlockZ = new int[a.removedBlocks.size()];
		for (int i = 0; i < a.placedBlocks.size(); i++) {
			placedBlockIds[i] = Block.func_149682_b(act.placedBlocks.get(i).block.func_177230_c());
			placedBlockX[i] = act.placedBlocks.get(i).pos.func_177958_n();
			placedBlockY[i] = act.placedBlocks.get(i).pos.func_177956_o();
			placedBlockZ[i] = act.placedBlocks.get(i).pos.func_177952_p();
		}
		for (int i = 0; i < a.removedBlocks.size(); i++) {
			removedBlockIds[i] = Block.func_149682_b(act.removedBlocks.get(i).block.func_177230_c());
			removedBlockX[i] = act.removedBlocks.get(i).pos.func_177958_n();
			removedBlockY[i] = act.removedBlocks.get(i).pos.func_177956_o();
			removedBlockZ[i] = act.removedBlocks.get(i).pos.func_177952_p();
		}
	}

	@Override
	public void toBytes(ByteBuf b) {
		// Layout: one boolean, the two counts, then four ints (16 bytes) per placed entry,
		// followed by the removed entries. Example: 2 placed and 1 removed give 1 + 4 + 4 + 3 × 16
		// = 57 bytes.
		b.writeBoolean(doesReturnItemsOnUndo);
		b.writeInt(placedLenght);
		b.writeInt(removedLenght);
		for (int i = 0; i < placedLenght; i++) {
			b.writeInt(placedBlockIds[i]);
			b.writeInt(placedBlockX[i]);
			b.writeInt(placedBlockY[i]);
			b.writeInt(placedBlockZ[i]);
		}
		for (int i = 0; i < removedLenght; i++) {
			b.writeInt(removedBlockIds[i]);
			b.writeInt(removedBlockX[i]);
			b.writeInt(removedBlockY[i]);
			b.writeInt(removedBlockZ[i]);
		}
	}

	@Override
	public void fromBytes(ByteBuf b) {
		// act is replaced by a fresh action that is filled only from the bytes.
		act = new WorldModAction();
		doesReturnItemsOnUndo = b.readBoolean();
		placedLenght = b.readInt();
		removedLenght = b.readInt();
		// Each block takes 16 bytes, so lengths that the packet can't hold are refused before any
		// array is made, as a short packet would be.
		if (placedLenght < 0 || removedLenght < 0 || 16L * placedLenght + 16L * removedLenght > b.readableBytes())
			throw new IndexOutOfBoundsException("Block counts " + placedLenght + " and " + removedLenght + " exceed the packet's " + b.readableBytes() + " bytes");

		// All ints are read into the arrays before any block is looked up, which keeps the read
		// order equal to the write order in toBytes.
		placedBlockIds = new int[placedLenght];
		placedBlockX = new int[placedLenght];
		placedBlockY = new int[placedLenght];
		placedBlockZ = new int[placedLenght];
		removedBlockIds = new int[removedLenght];
		removedBlockX = new int[removedLenght];
		removedBlockY = new int[removedLenght];
		removedBlockZ = new int[removedLenght];

		for (int i = 0; i < placedLenght; i++) {
			placedBlockIds[i] = b.readInt();
			placedBlockX[i] = b.readInt();
			placedBlockY[i] = b.readInt();
			placedBlockZ[i] = b.readInt();
		}
		for (int i = 0; i < removedLenght; i++) {
			removedBlockIds[i] = b.readInt();
			removedBlockX[i] = b.readInt();
			removedBlockY[i] = b.readInt();
			removedBlockZ[i] = b.readInt();
		}
		for (int i = 0; i < placedLenght; i++) {
			act.placedBlocks.add(new ModifiedBlock(Block.func_149729_e(placedBlockIds[i]).func_176223_P(), new BlockPos(placedBlockX[i], placedBlockY[i], placedBlockZ[i])));
		}
		for (int i = 0; i < removedLenght; i++) {
			act.removedBlocks.add(new ModifiedBlock(Block.func_149729_e(removedBlockIds[i]).func_176223_P(), new BlockPos(removedBlockX[i], removedBlockY[i], removedBlockZ[i])));
		}
		// The flag is copied into the rebuilt action as well, so act carries it like the sent one.
		act.doesReturnItemsOnUndo = doesReturnItemsOnUndo;
	}

}
