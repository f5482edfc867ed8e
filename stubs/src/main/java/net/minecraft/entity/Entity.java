// Stand-in for Minecraft's Entity: world, position and the direction it looks.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    /** Degrees: yaw 0 looks south (+z), 90 west; pitch 90 looks straight down. */
    public float rotationYaw;
    public float rotationPitch;

    public Entity(World world) { this.field_70170_p = world; }

    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        rotationYaw = yaw;
        rotationPitch = pitch;
    }

    /**
     * Uses y as it is; Minecraft's Entity adds 0.5 to y before flooring.
     */
    public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u, field_70161_v); }

    public Vec3d func_70040_Z() {
        double yaw = Math.toRadians(rotationYaw), pitch = Math.toRadians(rotationPitch);
        return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Fixed here; Minecraft's Entity returns 0.85 times its height, which is 1.53 for the default
     * height of 1.8.
     */
    public float func_70047_e() { return 0.85F; }

    public String func_70005_c_() { return getClass().getSimpleName(); }
}
