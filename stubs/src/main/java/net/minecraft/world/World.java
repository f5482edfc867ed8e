// Stand-in for Minecraft's World: block states by position (air elsewhere), entities spawned into
// it, its dimension and server, and a ray trace to the first non-air block.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class World {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<Entity> loadedEntityList = new ArrayList<>();
    private final MinecraftServer server;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();

    public World(MinecraftServer server, int dimension, boolean isRemote) {
        this.server = server;
        this.field_73011_w = new WorldProvider(dimension);
        this.field_72995_K = isRemote;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state != null ? state : Block.func_149729_e(0).func_176223_P();
    }

    /**
     * Always returns true, at any height. Minecraft returns false outside the build height or when
     * the state is unchanged, and it also updates neighbours and clients.
     */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        if (Block.func_149682_b(state.func_177230_c()) == 0) blocks.remove(pos);
        else blocks.put(new BlockPos(pos), state);
        return true;
    }

    /** Fills the box between the two corners, both included. */
    public void fill(BlockPos from, BlockPos to, IBlockState state) {
        for (int x = Math.min(from.func_177958_n(), to.func_177958_n()); x <= Math.max(from.func_177958_n(), to.func_177958_n()); x++)
            for (int y = Math.min(from.func_177956_o(), to.func_177956_o()); y <= Math.max(from.func_177956_o(), to.func_177956_o()); y++)
                for (int z = Math.min(from.func_177952_p(), to.func_177952_p()); z <= Math.max(from.func_177952_p(), to.func_177952_p()); z++)
                    func_175656_a(new BlockPos(x, y, z), state);
    }

    /** A copy of every non-air block, for comparing the world before and after. */
    public Map<BlockPos, IBlockState> snapshot() { return new HashMap<>(blocks); }

    /**
     * Always adds the entity; Minecraft returns false without adding it, for instance when the
     * entity's chunk is not loaded.
     */
    public boolean func_72838_d(Entity entity) { return loadedEntityList.add(entity); }

    public MinecraftServer func_73046_m() { return server; }

    /** The first non-air block that the segment enters, and the face it enters by; null when none. */
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        // Every non-air block counts as a full cube and the three flags are ignored. Minecraft
        // tests each block's own shape, lets the flags decide about liquids and blocks without a
        // collision box, and gives up after 200 block steps.
        double[] from = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        double[] d = {end.field_72450_a - from[0], end.field_72448_b - from[1], end.field_72449_c - from[2]};
        int[] cell = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(from[a]);
            step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
            tDelta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[a]);
            tMax[a] = step[a] == 0 ? Double.POSITIVE_INFINITY
                    : (step[a] > 0 ? cell[a] + 1 - from[a] : from[a] - cell[a]) * tDelta[a];
        }
        EnumFacing[][] entered = {{EnumFacing.EAST, EnumFacing.WEST}, {EnumFacing.UP, EnumFacing.DOWN}, {EnumFacing.SOUTH, EnumFacing.NORTH}};
        BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
        if (Block.func_149682_b(func_180495_p(pos).func_177230_c()) != 0) return new RayTraceResult(start, EnumFacing.UP, pos);
        while (true) {
            int a = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
            double t = tMax[a];
            if (t > 1) return null;
            cell[a] += step[a];
            tMax[a] += tDelta[a];
            pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (Block.func_149682_b(func_180495_p(pos).func_177230_c()) != 0) {
                Vec3d hit = new Vec3d(from[0] + d[0] * t, from[1] + d[1] * t, from[2] + d[2] * t);
                return new RayTraceResult(hit, entered[a][step[a] > 0 ? 1 : 0], pos);
            }
        }
    }
}
