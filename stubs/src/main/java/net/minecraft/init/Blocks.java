// Stand-in for Minecraft's Blocks: the vanilla block constants that the mod reads.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150329_H = Block.func_149684_b("minecraft:tallgrass");
    public static final Block field_150345_g = Block.func_149684_b("minecraft:sapling");
}
