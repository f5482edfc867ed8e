// Stand-in for Minecraft's BlockPos: an immutable integer position; north is -z, east is +x.
package net.minecraft.util.math;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos(BlockPos source) { this(source.x, source.y, source.z); }

    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }

    /**
     * Always makes a new object; Minecraft returns this same position when all three offsets are
     * 0.
     */
    public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos func_177984_a() { return func_177981_b(1); }
    public BlockPos func_177977_b() { return func_177979_c(1); }
    public BlockPos func_177978_c() { return func_177964_d(1); }
    public BlockPos func_177968_d() { return func_177970_e(1); }
    public BlockPos func_177974_f() { return func_177965_g(1); }
    public BlockPos func_177976_e() { return func_177985_f(1); }

    public BlockPos func_177981_b(int n) { return func_177982_a(0, n, 0); }
    public BlockPos func_177979_c(int n) { return func_177982_a(0, -n, 0); }
    public BlockPos func_177964_d(int n) { return func_177982_a(0, 0, -n); }
    public BlockPos func_177970_e(int n) { return func_177982_a(0, 0, n); }
    public BlockPos func_177965_g(int n) { return func_177982_a(n, 0, 0); }
    public BlockPos func_177985_f(int n) { return func_177982_a(-n, 0, 0); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlockPos)) return false;
        BlockPos p = (BlockPos) o;
        return p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
