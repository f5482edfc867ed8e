// Stand-in for Forge's BlockSnapshot: a block state at a position in a world.
package net.minecraftforge.common.util;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockSnapshot {
    private final World world;
    private final BlockPos pos;
    private final IBlockState state;

    public BlockSnapshot(World world, BlockPos pos, IBlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() { return world; }

    public BlockPos getPos() { return pos; }

    public IBlockState getReplacedBlock() { return state; }
}
