// Stand-in for Minecraft's RayTraceResult: the block a ray hit and the face it entered.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public final EnumFacing field_178784_b;
    public final Vec3d hitVec;
    private final BlockPos blockPos;

    public RayTraceResult(Vec3d hitVec, EnumFacing sideHit, BlockPos blockPos) {
        this.hitVec = hitVec;
        this.field_178784_b = sideHit;
        this.blockPos = blockPos;
    }

    public BlockPos func_178782_a() { return blockPos; }
}
