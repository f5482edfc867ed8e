/*
 * Pairs a block state with a position; undo actions keep lists of these.
 */
package com.seltelin.survivalistsbrush;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;

public class ModifiedBlock
{
	public IBlockState block;
	public BlockPos pos;
	
	public ModifiedBlock(IBlockState b, BlockPos p)
	{
		block = b;
		pos = p;
	}
}
