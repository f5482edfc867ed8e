// Stand-in for Minecraft's IBlockState: one shared object per block and meta, so == compares states.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
    Block func_177230_c();
}
