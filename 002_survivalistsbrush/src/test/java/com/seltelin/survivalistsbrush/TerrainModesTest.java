/*
 * Checks the brush's terrain modes end to end. Each test gives a BrushHost a wood brush whose
 * stored block comes from a first click, then lays out blocks, picks a mode and its settings with
 * host.send, aims the player and calls host.use. The results are judged by column tops, by single
 * blocks, or by diffs of world snapshots taken before and after. Undo is checked by comparing the
 * restored snapshot with the first one. Most tests set creative mode; the naturalize test runs
 * without it and also checks the items paid from the inventory and the item entities dropped.
 */
package com.seltelin.survivalistsbrush;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;

/** The terrain modes, each run from the loaded mod through Brush.func_77659_a. */
class TerrainModesTest {
    /**
     * These states are fetched once and shared. top and changes compare states by identity, which
     * holds only while each block and meta has a single state object.
     */
    static final IBlockState AIR = BrushHost.state("minecraft:air"), STONE = BrushHost.state("minecraft:stone"),
            DIRT = BrushHost.state("minecraft:dirt"), GRASS = BrushHost.state("minecraft:grass");

    /** A host holding a new wood brush whose tag stores the block at pos (shift stays on). */
    static BrushHost brush(BlockPos store, IBlockState storeState, String... config) {
        // With no config lines, the host gets null rather than an empty array.
        BrushHost host = new BrushHost(Side.CLIENT, false, 0, config.length == 0 ? null : config);
        host.hold(ModItems.woodBrush);
        host.world.func_175656_a(store, storeState);
        // The click takes up the block just placed at store, so the brush carries whatever
        // storeState the caller chose. Store sits at y 70, above the ground the tests build.
        host.click(store);
        return host;
    }

    /** Stone from y 56 up to 'stoneTop', then dirt and grass layers up to y 62 over a square of half-width r. */
    static void ground(BrushHost host, int r, int stoneTop) {
        // Stone always fills y 56 up to stoneTop. For example, stoneTop 60 gives stone 56-60, dirt
        // 61 and grass 62, while stoneTop 62 skips both guards and leaves stone to the top.
        host.world.fill(new BlockPos(-r, 56, -r), new BlockPos(r, stoneTop, r), STONE);
        // At stoneTop 61 the dirt range from 62 down to 61 would be empty, hence the guard.
        if (stoneTop < 61) host.world.fill(new BlockPos(-r, stoneTop + 1, -r), new BlockPos(r, 61, r), DIRT);
        if (stoneTop < 62) host.world.fill(new BlockPos(-r, 62, -r), new BlockPos(r, 62, r), GRASS);
    }

    static IBlockState at(BrushHost host, int x, int y, int z) { return host.world.func_180495_p(new BlockPos(x, y, z)); }

    /** The highest non-air y of the column at or below y 80. */
    static int top(BrushHost host, int x, int z) {
        // The scan starts at y 80, above anything the tests build, and stops at 0, so a column of
        // nothing but air gives 0.
        int y = 80;
        while (at(host, x, y, z) == AIR && y > 0) y--;
        return y;
    }

    static Map<BlockPos, IBlockState> changes(Map<BlockPos, IBlockState> before, Map<BlockPos, IBlockState> after) {
        Map<BlockPos, IBlockState> diff = new HashMap<>();
        // Reports each position whose state object differs, together with its new state.
        for (BlockPos p : after.keySet()) if (before.get(p) != after.get(p)) diff.put(p, after.get(p));
        // A position found only in before is reported as AIR, so a block that a mode removed shows
        // up in the diff whether or not the snapshot keeps air.
        for (BlockPos p : before.keySet()) if (!after.containsKey(p)) diff.put(p, AIR);
        return diff;
    }

    /** The world's blocks at or below y, leaving out the random grass tufts that naturalize adds. */
    static Map<BlockPos, IBlockState> below(BrushHost host, int y) {
        Map<BlockPos, IBlockState> m = host.world.snapshot();
        // Every position above y leaves the copy, so comparing below(host, 62) before and after
        // ignores whatever ends up at 63 and higher.
        m.keySet().removeIf(p -> p.func_177956_o() > y);
        return m;
    }

    static int dropped(BrushHost host, String block) {
        int n = 0;
        // Adds up the stack sizes of all item entities whose item equals the named block's item.
        // Meta is not compared, and stacks split over several entities are summed into one total.
        for (Entity e : host.world.loadedEntityList)
            if (e instanceof EntityItem && ((EntityItem) e).getItem().func_77973_b() == BrushHost.stack(block, 1).func_77973_b())
                n += ((EntityItem) e).getItem().func_190916_E();
        return n;
    }

    /**
     * The +0.5 puts the player in the middle of block x,z, with yaw and pitch 0.
     */
    static void standAt(BrushHost host, int x, int y, int z) { host.player.setPositionAndRotation(x + 0.5, y, z + 0.5, 0, 0); }

    @Test
    void naturalizeGrassesBareStoneForPaidItemsAndUndoes() {
        BrushHost host = brush(new BlockPos(0, 70, 20), STONE);
        ground(host, 6, 62);
        host.send(4); // radius 3 -> 2
        host.send(9);
        // Creative mode is not turned on here, so the grass in slot 1 and the dirt in slot 2 pay
        // for the new blocks.
        host.give(1, BrushHost.stack("minecraft:grass", 64));
        host.give(2, BrushHost.stack("minecraft:dirt", 64));
        // Taken after the items are given but before use, for the undo check at the end.
        Map<BlockPos, IBlockState> before = below(host, 62);
        host.lookDownAt(new BlockPos(0, 62, 0));
        host.use();
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) {
                boolean in = Math.abs(x) <= 2 && Math.abs(z) <= 2;
                // Radius 2 covers the 5x5 square where |x| and |z| are at most 2. The ring at
                // distance 3 is the control and must stay stone.
                assertEquals(in ? GRASS : STONE, at(host, x, 62, z), x + "," + z);
                assertEquals(in ? DIRT : STONE, at(host, x, 61, z));
                assertEquals(in ? DIRT : STONE, at(host, x, 60, z));
                assertEquals(STONE, at(host, x, 59, z));
            }
        // Each of the 25 columns takes one grass and two dirt (y 61 and 60), so grass falls by 25
        // and dirt by 50. Those 25 columns times 3 replaced stone layers give the 75 stone
        // dropped.
        assertEquals(64 - 25, host.count("minecraft:grass"));
        assertEquals(64 - 50, host.count("minecraft:dirt"));
        assertEquals(75, dropped(host, "minecraft:stone"));

        // Undo takes the stone back from the inventory and returns grass and dirt as items.
        host.give(3, BrushHost.stack("minecraft:stone", 64));
        // 64 + 11 = 75 stone, exactly what naturalize dropped, so undo can take all of it and
        // leave a count of 0.
        host.give(4, BrushHost.stack("minecraft:stone", 11));
        host.send(2);
        assertEquals(before, below(host, 62));
        assertEquals(0, host.count("minecraft:stone"));
        assertEquals(25, dropped(host, "minecraft:grass"));
        assertEquals(50, dropped(host, "minecraft:dirt"));
    }

    @Test
    void naturalizeOnlyReachesOpenColumnsWithinRadiusBelowTheHitLevel() {
        BrushHost host = brush(new BlockPos(0, 70, 20), STONE);
        host.player.capabilities.isCreativeMode = true;
        ground(host, 6, 62);
        host.world.func_175656_a(new BlockPos(1, 63, 1), STONE); // roof over column (1,1)
        host.world.fill(new BlockPos(-1, 60, -1), new BlockPos(-1, 62, -1), AIR); // stone deeper than reach
        host.world.func_175656_a(new BlockPos(1, 62, -1), DIRT); // top is dirt: stone under it is used
        host.send(9);
        host.lookDownAt(new BlockPos(0, 62, 0));
        host.use();
        assertEquals(STONE, at(host, 1, 62, 1));
        // Column (-1,-1) keeps its open top at 59 unchanged and 60 stays air, so nothing was
        // placed to fill the gap.
        assertEquals(STONE, at(host, -1, 59, -1));
        assertEquals(AIR, at(host, -1, 60, -1));
        // Under the dirt top at (1,62,-1), the stone becomes grass at 61 and dirt at 59, with 58
        // still stone: the converted layers begin below the existing dirt.
        assertEquals(DIRT, at(host, 1, 62, -1));
        assertEquals(GRASS, at(host, 1, 61, -1));
        assertEquals(DIRT, at(host, 1, 59, -1));
        assertEquals(STONE, at(host, 1, 58, -1));
        // (3,3) is the corner of a radius-3 square; the radius is not lowered in this test, so the
        // corner column is still grassed.
        assertEquals(GRASS, at(host, 3, 62, 3));
        assertEquals(0, dropped(host, "minecraft:stone"), "creative players get no stone back");
    }

    @Test
    void smoothenLevelsSpikeAndPitAndUndoes() {
        BrushHost host = brush(new BlockPos(0, 70, 20), STONE);
        host.player.capabilities.isCreativeMode = true;
        ground(host, 8, 60);
        host.world.func_175656_a(new BlockPos(0, 63, 0), GRASS); // spike
        host.world.func_175656_a(new BlockPos(3, 62, -2), AIR); // pit, dirt below
        host.world.func_175656_a(new BlockPos(-2, 63, 3), GRASS); // pillar in the corner, bedrock inside
        host.world.func_175656_a(new BlockPos(-2, 64, 3), BrushHost.state("minecraft:bedrock"));
        host.world.func_175656_a(new BlockPos(-2, 65, 3), GRASS);
        // brush() left shift on; this send(0) turns it off before mode 8 is chosen.
        host.send(0);
        host.send(8);
        Map<BlockPos, IBlockState> before = host.world.snapshot();
        host.lookDownAt(new BlockPos(1, 62, 0));
        host.use();
        // Only these four positions may change. The spike and the two grass blocks of the pillar
        // become air, and the pit is filled with dirt rather than grass. The bedrock at (-2,64,3)
        // stays where it is.
        Map<BlockPos, IBlockState> expected = new HashMap<>();
        expected.put(new BlockPos(0, 63, 0), AIR);
        expected.put(new BlockPos(3, 62, -2), DIRT);
        expected.put(new BlockPos(-2, 63, 3), AIR);
        expected.put(new BlockPos(-2, 65, 3), AIR);
        assertEquals(expected, changes(before, host.world.snapshot()));
        // Here undo is checked against the full snapshot, not just the blocks below some y.
        host.send(2);
        assertEquals(before, host.world.snapshot());
    }

    @Test
    void smoothenTreatsBothEdgesOfTheBrushAlike() {
        BrushHost host = brush(new BlockPos(0, 70, 20), STONE);
        host.player.capabilities.isCreativeMode = true;
        ground(host, 8, 60);
        host.world.fill(new BlockPos(-3, 63, -3), new BlockPos(3, 65, -3), STONE); // wall on the north edge
        host.world.fill(new BlockPos(-3, 63, 3), new BlockPos(3, 65, 3), STONE); // and on the south edge
        host.send(0);
        host.send(8);
        host.lookDownAt(new BlockPos(0, 62, 0));
        host.use();
        // For every x, the columns at z and at -z must end with the same top, so the north and
        // south walls are cut down alike.
        for (int x = -3; x <= 3; x++)
            for (int z = 1; z <= 3; z++)
                assertEquals(top(host, x, z), top(host, x, -z), x + "," + z);
        // At x 0, the wall rows z ±3 and the rows next to them end at 63, one above the grass,
        // while z ±1 stays at the ground's 62.
        assertEquals(63, top(host, 0, 3));
        assertEquals(63, top(host, 0, 2));
        assertEquals(62, top(host, 0, 1));
    }

    /** Grass tops every column: at y 'inside' within radius 2 of the origin, at y 62 around it. */
    static void assertGrassTopWithinRadius2(BrushHost host, int inside) {
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) {
                boolean in = Math.abs(x) <= 2 && Math.abs(z) <= 2;
                // Columns with |x| or |z| equal to 3 lie outside radius 2 and must keep the
                // original top at 62.
                assertEquals(in ? inside : 62, top(host, x, z), x + "," + z);
                assertEquals(GRASS, at(host, x, top(host, x, z), z));
            }
    }

    @Test
    void levelingRaisesWithoutShiftAndSinksWithShift() {
        BrushHost host = brush(new BlockPos(0, 70, 20), STONE);
        host.player.capabilities.isCreativeMode = true;
        ground(host, 6, 60);
        // Turns off the shift that brush() leaves on, so the first use raises.
        host.send(0);
        host.send(4); // radius 2
        host.send(10);
        // A shifted use right after the raise must bring the world back to exactly this state.
        Map<BlockPos, IBlockState> flat = host.world.snapshot();
        host.lookDownAt(new BlockPos(0, 62, 0));
        host.use();
        // Without shift, the 5x5 area is raised by one block, with a grass top at 63.
        assertGrassTopWithinRadius2(host, 63);
        host.send(0); // shift on
        // One raise followed by one sink cancel out completely.
        host.use();
        assertEquals(flat, host.world.snapshot());
        // A second shifted use sinks the area below its original level, giving grass at 61.
        host.use();
        assertGrassTopWithinRadius2(host, 61);
        // Inside the 5x5, grass at 61 now lies directly on the stone at 60, so the dirt layer is
        // gone. Outside, the dirt at 61 under grass at 62 is untouched.
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) {
                boolean in = Math.abs(x) <= 2 && Math.abs(z) <= 2;
                assertEquals(in ? STONE : DIRT, at(host, x, 60 + (in ? 0 : 1), z));
            }
    }

    /** Columns whose scan finds no ground, beside a drop, are left as they are. */
    @Test
    void levelingAtAPlateausEdgeMovesOnlyThePlateau() {
        // Runs the same plateau twice: with shift off the use raises, and with shift on it sinks.
        for (boolean shift : new boolean[]{false, true}) {
            BrushHost host = brush(new BlockPos(0, 70, 20), DIRT);
            host.player.capabilities.isCreativeMode = true;
            // The dirt plateau spans x -6..6 at y 60..63, with nothing but air beyond x 6.
            host.world.fill(new BlockPos(-6, 60, -6), new BlockPos(6, 63, 6), DIRT);
            if (!shift) host.send(0);
            host.send(10);
            Map<BlockPos, IBlockState> before = host.world.snapshot();
            // Aiming at the edge block (6,63,0) with radius 3 reaches x 3 to 9. Columns 7 to 9
            // find no ground and are skipped.
            host.lookDownAt(new BlockPos(6, 63, 0));
            host.use();
            Map<BlockPos, IBlockState> expected = new HashMap<>();
            // So exactly 4 x 7 = 28 columns change: dirt is added at 64 when raising, and 63 turns
            // to air when sinking.
            for (int x = 3; x <= 6; x++)
                for (int z = -3; z <= 3; z++) expected.put(new BlockPos(x, shift ? 63 : 64, z), shift ? AIR : DIRT);
            assertEquals(expected, changes(before, host.world.snapshot()), "shift " + shift);
        }
    }

    @Test
    void shapePlacesFilledHollowAndThickPolygonsOnTheHitFace() {
        BrushHost host = brush(new BlockPos(0, 70, 20), DIRT);
        host.player.capabilities.isCreativeMode = true;
        // The stone floor's top is at y 62, so each shape hitting it from above lands at 63.
        host.world.fill(new BlockPos(-10, 58, -10), new BlockPos(10, 62, 10), STONE);
        host.send(0);
        host.send(-1, 4, 1, 0); // square on its corner, radius 3 from the center
        Map<BlockPos, IBlockState> before = host.world.snapshot();
        host.lookDownAt(new BlockPos(-5, 62, 0));
        host.use();
        Map<BlockPos, IBlockState> filled = changes(before, host.world.snapshot());
        // A radius-3 diamond holds 1+3+5+7+5+3+1 = 25 blocks with |x|+|z| <= 3 around (-5,0).
        assertEquals(25, filled.size());
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                assertEquals(Math.abs(x) + Math.abs(z) <= 3 ? DIRT : AIR, at(host, x - 5, 63, z), x + "," + z);

        // Switches to the hollow form, which stays set for the thick shape below.
        host.send(5);
        before = host.world.snapshot();
        host.lookDownAt(new BlockPos(5, 62, 0));
        host.use();
        Map<BlockPos, IBlockState> hollow = changes(before, host.world.snapshot());
        // The hollow diamond keeps only its outline |dx|+|dz| = 3 around (5,0): 4 x 3 = 12 blocks.
        assertEquals(12, hollow.size());
        for (BlockPos p : hollow.keySet())
            assertEquals(3, Math.abs(p.func_177958_n() - 5) + Math.abs(p.func_177952_p()), p.toString());

        // The same shape call with 2 in place of 1; with hollow still set, the result is the
        // 12-block outline on two layers, 24 blocks.
        host.send(-1, 4, 2, 0);
        before = host.world.snapshot();
        host.lookDownAt(new BlockPos(0, 62, 6));
        host.use();
        Map<BlockPos, IBlockState> thick = changes(before, host.world.snapshot());
        assertEquals(24, thick.size());
        for (BlockPos p : thick.keySet()) {
            assertTrue(p.func_177956_o() == 63 || p.func_177956_o() == 64, p.toString());
            // Each changed block must have dirt directly above or below it, so both layers carry
            // the same outline.
            assertEquals(DIRT, at(host, p.func_177958_n(), p.func_177956_o() == 63 ? 64 : 63, p.func_177952_p()), "both layers");
        }
    }

    @Test
    void shapeOnAWallFaceDrawsItsDiagonalEdges() {
        BrushHost host = brush(new BlockPos(0, 70, 20), DIRT);
        host.player.capabilities.isCreativeMode = true;
        // A stone wall one block thick in the plane z 0, spanning x -8..8 and y 58..72.
        host.world.fill(new BlockPos(-8, 58, 0), new BlockPos(8, 72, 0), STONE);
        host.send(0);
        host.send(5);
        host.send(-1, 4, 1, 0);
        host.player.setPositionAndRotation(0.5, 64, 5.5, 180, 0); // looking north at the south face
        Map<BlockPos, IBlockState> before = host.world.snapshot();
        host.use();
        Map<BlockPos, IBlockState> ring = changes(before, host.world.snapshot());
        // Hollow radius 3 again gives 12 blocks, this time all at z 1 on the south face. Their |x|
        // + |y-65| = 3, so the diamond stands upright with its sloped edges drawn.
        assertEquals(12, ring.size());
        for (BlockPos p : ring.keySet()) {
            assertEquals(1, p.func_177952_p(), p.toString());
            assertEquals(3, Math.abs(p.func_177958_n()) + Math.abs(p.func_177956_o() - 65), p.toString());
        }
    }

    @Test
    void lineDrawsTheSmoothedCurveThroughThePlayersPoints() {
        BrushHost host = brush(new BlockPos(0, 70, 40), STONE);
        host.player.capabilities.isCreativeMode = true;
        // Shift is still on from brush(), so the uses that follow only record points.
        host.send(11, 1, 1);
        Map<BlockPos, IBlockState> before = host.world.snapshot();
        int[][] points = {{0, 0}, {6, 0}, {6, 6}};
        for (int[] p : points) {
            // Each point is taken from where the player stands, which puts the drawn line at y 65.
            standAt(host, p[0], 65, p[1]);
            host.use();
        }
        assertEquals(before, host.world.snapshot(), "shift uses only collect points");
        host.send(0);
        host.use();
        Set<BlockPos> expected = new HashSet<>();
        // The curve through (0,0), (6,0) and (6,6) cuts the corner through (5,1) and (6,1) instead
        // of reaching (6,0). No block goes at the start (0,0), giving 11 blocks in all.
        int[][] line = {{1, 0}, {2, 0}, {3, 0}, {4, 0}, {5, 1}, {6, 1}, {6, 2}, {6, 3}, {6, 4}, {6, 5}, {6, 6}};
        for (int[] p : line) expected.add(new BlockPos(p[0], 65, p[1]));
        assertEquals(expected, changes(before, host.world.snapshot()).keySet());

        // Thickness 2 without subdivisions: a tube of radius 2 around the straight line.
        host.send(11, 2, 0);
        // Shift goes back on to record the two new points, after being turned off for the first
        // draw.
        host.send(0);
        standAt(host, 0, 65, 20);
        host.use();
        standAt(host, 4, 65, 20);
        host.use();
        // Shift off again, so this use draws.
        host.send(0);
        host.use();
        // The line runs from (0,65,20) to (4,65,20) with midpoint (2,65,20). Every listed block
        // lies within 2 of the segment or its ends; (1,66,21), for example, is sqrt 2 away.
        for (int[] p : new int[][]{{2, 67, 20}, {2, 63, 20}, {2, 65, 22}, {2, 65, 18}, {-2, 65, 20}, {6, 65, 20}, {1, 66, 21}})
            assertEquals(STONE, at(host, p[0], p[1], p[2]), p[0] + "," + p[1] + "," + p[2]);
        // (2,68,20) is 3 from the line and (3,67,22) is sqrt(4+4), about 2.83; both are past
        // radius 2.
        assertEquals(AIR, at(host, 2, 68, 20));
        assertEquals(AIR, at(host, 3, 67, 22));
        // No messages at all, so both draws were accepted.
        assertTrue(host.messages().isEmpty(), host.messages().toString());
    }

    @Test
    void lineRefusesTooFewTooManyAndTooDistantPoints() {
        // The two config lines allow at most 2 control points and at most 30 blocks between
        // points.
        BrushHost host = brush(new BlockPos(0, 70, 40), STONE,
                "    I:maxCurveControlPoints=2", "    I:maxDistBetweenControlPoints=30");
        host.player.capabilities.isCreativeMode = true;
        host.send(11, 1, 0);
        // Shift off, so the first use tries to draw with nothing recorded.
        host.send(0);
        Map<BlockPos, IBlockState> before = host.world.snapshot();
        host.use(); // no points yet
        host.send(0);
        standAt(host, 0, 65, 0);
        host.use();
        host.send(0);
        host.use(); // one point
        // Both attempts, with zero points and with one point, produce code 4 and nothing else.
        assertEquals(host.codes(4, 4), host.messages());

        host.send(0);
        // Points at x 0, 10 and 20 make three, one more than allowed, even though each gap of 10
        // is within 30.
        for (int x = 0; x <= 20; x += 10) {
            standAt(host, x, 65, 0);
            host.use();
        }
        host.send(0);
        host.use(); // three points, two allowed
        host.send(0);
        standAt(host, 0, 65, 0);
        host.use();
        // This point is 31 blocks from the one at x 0, one over the limit.
        standAt(host, 31, 65, 0);
        host.use();
        host.send(0);
        host.use(); // two points 31 apart, 30 allowed
        // Too many points and too wide a gap each give code 5, so with the two earlier 4s this is
        // the whole message list.
        assertEquals(host.codes(4, 4, 5, 5), host.messages());
        // None of the four refused attempts changed a block.
        assertEquals(before, host.world.snapshot());
    }
}
