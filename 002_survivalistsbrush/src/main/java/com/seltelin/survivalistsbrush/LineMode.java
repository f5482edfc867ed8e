/*
 * Builds a line of blocks through a list of control points and records it as one undoable action.
 * The constructor refuses when two neighbouring points are too far apart. Otherwise it smooths the
 * points, joins neighbours with ShapeMode.Bresenham3D and can thicken every point. It then walks
 * the collected positions, consulting the Forge event bus and the player's inventory before each
 * placement, and hands thisAction to CommonProxy.undo.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

public class LineMode
{
	/**
	 * Stays null when the constructor refuses because of the distance check.
	 */
	WorldModAction thisAction;
	/**
	 * Marks midpoints inserted by Smoothen so its averaging loop can tell them apart from original
	 * points.
	 */
	private class EdgePoint extends BlockPos
	{
		public EdgePoint(int x, int y, int z)
		{
			super(x, y, z);
		}
	}
	
	/**
	 * Each pass turns n points into 2n-1: it inserts a midpoint between every neighbouring pair
	 * and replaces every original point except the last with its average with the following
	 * midpoint. Example: (0,0,0),(4,0,0),(4,0,4) becomes (0,0,0),(2,0,0),(4,0,0),(4,0,2),(4,0,4),
	 * then (1,0,0),(2,0,0),(4,0,1),(4,0,2),(4,0,4).
	 */
	private ArrayList<BlockPos> Smoothen(ArrayList<BlockPos> reference, World world, boolean debug)
	{
		int edgePoints = 0;
		ArrayList<BlockPos> result = new ArrayList<BlockPos>(reference);
		for (int i = 0; i < reference.size(); i++)
			if (i+1 < reference.size())
			{
				BlockPos r1 = reference.get(i);
				BlockPos r2 = reference.get(i+1);
				
				edgePoints++;
				// Index i + edgePoints lands right after original point i, because i midpoints
				// were already inserted before it. Integer division truncates toward zero, so (-1
				// + 0) / 2 gives 0.
				result.add	(i + edgePoints, new EdgePoint((r1.func_177958_n() + r2.func_177958_n()) / 2, (r1.func_177956_o() + r2.func_177956_o()) / 2, (r1.func_177952_p() + r2.func_177952_p()) / 2));
			}
		for (int i = 0; i < result.size() - 1; i++)
			if (!(result.get(i) instanceof EdgePoint))
				result.set(i, new BlockPos(0.5 * result.get(i).func_177958_n() + 0.5 * result.get(i + 1).func_177958_n(), 0.5 * result.get(i).func_177956_o() + 0.5 * result.get(i + 1).func_177956_o(), 0.5 * result.get(i).func_177952_p() + 0.5 * result.get(i + 1).func_177952_p()));
		// Converting markers back to plain BlockPos stops the next pass from skipping them during
		// averaging.
		for (int i = 0; i < result.size(); i++)
			if(result.get(i) instanceof EdgePoint)
				result.set(i, new BlockPos(result.get(i)));
		return result;
	}
	
	public LineMode(EntityPlayerMP player, World worldIn, IBlockState blockState, ArrayList<BlockPos> originalPoints, int smootheningPasses, int thickness, IBlockState newBlock, boolean canReturnItemsOnUndo, boolean avarus)
	{
		for (int i = 0; i < originalPoints.size() - 1; i++)
		{	
			BlockPos r1 = originalPoints.get(i);
			BlockPos r2 = originalPoints.get(i + 1);
			// Euclidean distance between neighbouring control points; (0,0,0) to (3,4,0) is 5, so
			// a limit of 4 rejects it.
			if (Math.sqrt((Math.pow(r1.func_177958_n() - r2.func_177958_n(), 2)) + (Math.pow(r1.func_177956_o() - r2.func_177956_o(), 2)) + (Math.pow(r1.func_177952_p() - r2.func_177952_p(), 2))) > Config.maxDistBetweenCPoints)
			{
				// PacketInt(5) is sent and the constructor returns before any world change or undo
				// registration.
				SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(5), player);
				return; //refuse to produce the mode
			}
		}
		
		this.thisAction = new WorldModAction();
		thisAction.in = worldIn;
		ArrayList<BlockPos> newPoints = originalPoints;
		if (smootheningPasses > 0)
		{
			
			for (int i = 0; i < smootheningPasses; i++)
			{
				newPoints = Smoothen(newPoints, worldIn, i == smootheningPasses - 1);
			}
		}
		int segmentCount = newPoints.size() - 1;
		ArrayList<BlockPos> connectedBlocks = new ArrayList<BlockPos>();
		for (int i = 0; i < segmentCount; i++)
			ShapeMode.Bresenham3D(newPoints.get(i).func_177958_n(), newPoints.get(i).func_177956_o(), newPoints.get(i).func_177952_p(), newPoints.get(i + 1).func_177958_n(), newPoints.get(i + 1).func_177956_o(), newPoints.get(i + 1).func_177952_p(), connectedBlocks);
		newPoints.addAll(connectedBlocks);
		if (thickness > 1)
		{
			ArrayList<BlockPos> sphereBlocks = new ArrayList<BlockPos>();
			// Each point gets offsets (x, y, z) in 0..thickness with x²+y²+z² ≤ thickness²,
			// mirrored by eight sign combinations, so offsets with a zero axis are added more than
			// once.
			for (BlockPos opos : newPoints)
				for (int x = 0; x <= thickness; x++)
				{
					for (int y = 0; y <= thickness; y++)
					{
						for (int z = 0; z <= thickness; z++)
						{
							double dSq = ((x * x) + (y * y) + (z * z));
							if(dSq <= (thickness * thickness))
							{
								// For thickness above 2, this break leaves the z loop as soon as
								// any axis reaches thickness. Thickness 3 therefore uses offsets
								// up to 2 per axis, while thickness 2 still keeps (2,0,0).
								if(thickness > 2 && !(z <= (thickness - 1) && y <= (thickness - 1) && x <= (thickness - 1)))
										break;
								BlockPos pos = (opos).func_177982_a(x, y, z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(-x, y, z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(x, -y, z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(x, y, -z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(-x, -y, z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(x, -y, -z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(-x, y, -z);
								sphereBlocks.add(pos);
								pos = (opos).func_177982_a(-x, -y, -z);
								sphereBlocks.add(pos);
							}
						}
					}
				}
			newPoints.addAll(sphereBlocks);
		}
		boolean cannotModifyMessage = false;
		// Each position is checked against the world when it is reached, so a repeated position
		// sees what was placed earlier. Only positions passing the CommonProxy.uncollideableIds
		// lookup are filled.
		for (BlockPos pos : newPoints)
			if(CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(pos).func_177230_c())))
			{
				BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn, pos, newBlock), Block.func_149729_e(0).func_176223_P(), player, EnumHand.MAIN_HAND);
				// A cancelled PlaceEvent stops the whole loop; blocks already placed stay in the
				// world and in thisAction.
				if(MinecraftForge.EVENT_BUS.post(e))
				{
					cannotModifyMessage = true;
					break;//This whole operation is api-safe in such a way, that it stops right away in case of a false that is set by an outside entity.
				}
				if(!player.func_184812_l_() && !avarus)
				{
					// The cost argument evaluates to 100 when items return on undo, otherwise 15.
					// A failed consumption skips this position without placing.
					if(InventoryUtils.consumeItem(player, newBlock.func_177230_c().getPickBlock(newBlock, null, worldIn, pos, player), canReturnItemsOnUndo ? 100 : avarus ? 0 : 15))
					{
						thisAction.placedBlocks.add(new ModifiedBlock(newBlock, pos));
						worldIn.func_175656_a(pos, newBlock);
					}
				}
				else
				{
					thisAction.placedBlocks.add(new ModifiedBlock(newBlock, pos));
					worldIn.func_175656_a(pos, newBlock);
				}
			}
		if(cannotModifyMessage)
			SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), player);
		thisAction.placedLenght = thisAction.placedBlocks.size();
		thisAction.doesReturnItemsOnUndo = canReturnItemsOnUndo;
		if(player instanceof EntityPlayerMP)
			CommonProxy.undo.addUndoAction(thisAction, player);
	}
}
