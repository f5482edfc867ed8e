// Stand-in for Minecraft's Block: the vanilla blocks that the mod names, by id and name, each with
// one shared state per meta.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class Block {
    private static final Map<Integer, Block> BY_ID = new HashMap<>();
    private static final Map<ResourceLocation, Block> BY_NAME = new HashMap<>();

    static {
        new BlockAir();
        // Only these 16 blocks and air are registered here, so func_149684_b gives null for any
        // other vanilla name, which Minecraft resolves to its block.
        String[] names = {"1 stone", "2 grass", "3 dirt", "4 cobblestone", "6 sapling", "7 bedrock", "12 sand",
                "13 gravel", "17 log", "18 leaves", "31 tallgrass", "48 mossy_cobblestone", "79 ice", "80 snow",
                "87 netherrack", "121 end_stone"};
        for (String entry : names) {
            String[] parts = entry.split(" ");
            new Block(Integer.parseInt(parts[0]), parts[1]);
        }
    }

    private final int id;
    private final ResourceLocation registryName;
    private final IBlockState[] states = new IBlockState[16];

    protected Block(int id, String name) {
        this.id = id;
        this.registryName = new ResourceLocation(name);
        for (int meta = 0; meta < 16; meta++) states[meta] = new State(this, meta);
        BY_ID.put(id, this);
        BY_NAME.put(registryName, this);
    }

    public static int func_149682_b(Block block) { return block.id; }

    public static Block func_149684_b(String name) { return BY_NAME.get(new ResourceLocation(name)); }

    /** Unknown ids give air, as in Minecraft. */
    public static Block func_149729_e(int id) { return BY_ID.getOrDefault(id, BY_ID.get(0)); }

    public IBlockState func_176223_P() { return states[0]; }

    /**
     * Every meta gets its own state here, while Minecraft's base Block maps any meta to the
     * default state unless the block overrides this.
     */
    public IBlockState func_176203_a(int meta) { return states[meta & 15]; }

    public int getMetaFromState(IBlockState state) { return ((State) state).meta; }

    public String func_149732_F() { return I18n.func_135052_a("tile." + registryName.getResourcePath() + ".name"); }

    public ResourceLocation getRegistryName() { return registryName; }

    /** The item a player picks for this state, with the state's meta; air gives the empty stack. */
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        if (id == 0) return ItemStack.field_190927_a;
        return new ItemStack(Item.func_150898_a(this), 1, getMetaFromState(state));
    }

    @Override
    public String toString() { return "Block{" + registryName + "}"; }

    private static final class State implements IBlockState {
        private final Block block;
        private final int meta;

        State(Block block, int meta) {
            this.block = block;
            this.meta = meta;
        }

        @Override
        public Block func_177230_c() { return block; }

        @Override
        public String toString() { return block.registryName + (meta == 0 ? "" : "[" + meta + "]"); }
    }
}
