// Stand-in for Minecraft's NBTUtil: block states and positions as tags. A state is kept as its
// block's name and its meta.
package net.minecraft.nbt;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;

public class NBTUtil {
    /** Air when the tag names no known block. */
    public static IBlockState func_190008_d(NBTTagCompound tag) {
        Block block = tag.func_74764_b("Name") ? Block.func_149684_b(tag.func_74779_i("Name")) : null;
        if (block == null) return Block.func_149729_e(0).func_176223_P();
        return block.func_176203_a(tag.func_74762_e("Meta"));
    }

    public static NBTTagCompound func_190009_a(NBTTagCompound tag, IBlockState state) {
        tag.func_74778_a("Name", state.func_177230_c().getRegistryName().toString());
        tag.func_74768_a("Meta", state.func_177230_c().getMetaFromState(state));
        return tag;
    }

    public static NBTTagCompound func_186859_a(BlockPos pos) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("X", pos.func_177958_n());
        tag.func_74768_a("Y", pos.func_177956_o());
        tag.func_74768_a("Z", pos.func_177952_p());
        return tag;
    }

    public static BlockPos func_186861_c(NBTTagCompound tag) {
        return new BlockPos(tag.func_74762_e("X"), tag.func_74762_e("Y"), tag.func_74762_e("Z"));
    }
}
