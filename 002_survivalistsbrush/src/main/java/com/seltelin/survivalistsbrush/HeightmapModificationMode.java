/*
 * Reshapes a square patch of blocks around blockHit. For each cell of a (2*size+1)-square grid, it
 * starts at one face of the patch and steps along the axis tied to facing until it meets a block
 * whose func_149682_b value is not in CommonProxy.uncollideableIds, then records that block's
 * height and state. The constructor runs the whole job in order: scan, then compute new heights,
 * then write them back. New heights come from a neighbour-mean smoothing (mode 0 and any unknown
 * mode) or from a uniform shift of +1 (mode 1) or -1 (mode 2). Write-back first queues removals
 * and placements in one WorldModAction, then posts a Forge break or place event before each world
 * change, and outside the func_184812_l_ branch moves items through InventoryUtils. The finished
 * action goes to CommonProxy.undo.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Each instance handles exactly one brush use: all work happens in the constructor, and
 * projectedBlocks and thisAction are filled during that single run and never reset.
 */
public class HeightmapModificationMode {
    /**
     * Scanned block state for each grid cell, indexed like the height grid. It is allocated in the
     * constructor before the scan writes into it, and read again when blocks are put back. A cell
     * whose scan hit nothing keeps the air state written while stepping.
     */
    private IBlockState[][] projectedBlocks;
    /**
     * Count of non-null, in-range neighbours from the last getSurroundingPoints call. It works as
     * a second return value, so convoluteHeighmap must read it right after that call and before
     * the next one.
     */
    private int surroundingAmount = 0;
    /**
     * Set once from the constructor flags: 100 when items return on undo, 0 when avarus, otherwise
     * 15. Zero stops removed blocks from being handed to the player, and the value is passed to
     * InventoryUtils.consumeItem for every survival placement.
     */
    private int blockConsumingChance;
    /**
     * Collects every removal and placement of this use. Its lists are filled during projection, an
     * entry is set to null when it was not applied, and the action is registered with
     * CommonProxy.undo at the end of the constructor.
     */
    private WorldModAction thisAction = new WorldModAction();

    /**
     * Block fetched with func_149729_e(0). Its func_176223_P() state is written over removed
     * blocks and marks empty scan steps in projectedBlocks.
     */
    private static Block air = Block.func_149729_e(0);
    /**
     * Symmetric 3x3 weights whose nine entries sum to about 1.000002 (4 x 0.077847 + 4 x 0.123317
     * + 0.195346). It is passed to convoluteHeighmap for mode 0 and for any mode other than 1 or
     * 2.
     */
    private static float[][] gKernel =  {{0.077847f, 0.123317f, 0.077847f},
                                  {0.123317f, 0.195346f, 0.123317f},
                                  {0.077847f, 0.123317f, 0.077847f}};
    /**
     * Both indices are checked against data.length only, so the grid is taken to be square, as
     * every grid built here is; null data gives false. For a 5x5 grid, (4, 4) is in bounds while
     * (5, 0) and (-1, 2) are not.
     */
    public static boolean indexInBound(int[][] data, int indx, int indy) {
        return !(data == null || indx < 0 || indx >= data.length || indy < 0 || indy >= data.length);
    }

    /**
     * Mutable cursor for one column scan. pos is the block being tested and dist counts the steps
     * taken; found ends the loop either on a hit or once dist passes the limit.
     */
    public class projectedBlockPos {
        int dist;
        BlockPos pos;
        boolean found;
        public projectedBlockPos(BlockPos pos, int dist) {
            this.pos = pos;
            this.dist = dist;
            found = false;
        }
    }

    /**
     * Builds the height grid and, as a side effect, fills projectedBlocks. For each cell it steps
     * while the tested block's func_149682_b value is in CommonProxy.uncollideableIds. On a hit it
     * stores the hit coordinate minus blockHit's coordinate (read by the same call), together with
     * the hit's state. The six facing branches differ only in the start offset, the step call and
     * the coordinate read, so a change to one branch usually has to be repeated in the other five.
     */
    private Integer[][] projectHeightmapFromWorld(int size, BlockPos blockHit, EnumFacing facing, World worldIn) {
        // Integer rather than int so that null can mark a column where nothing was hit; later
        // stages skip null cells.
        Integer[][] projectedHeighmap = new Integer[size * 2 + 1][size * 2 + 1];

        // offsetA and offsetB each run from -size to size, and adding size turns them into array
        // indices 0 to 2*size.
        if (facing == EnumFacing.EAST) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    // The scan axis is the first position argument, fixed at size, while offsetB
                    // and offsetA fill the other two. The result is stored at [offsetB][offsetA],
                    // so the grid's first index always pairs with the second position argument.
                    projectedBlockPos reference = new projectedBlockPos(blockHit.func_177982_a(size, offsetB, offsetA), 0);
                    while (!reference.found) {
                        // A block whose id is in uncollideableIds counts as empty: the cursor
                        // takes one step and the column goes on. Any other block ends the scan
                        // there.
                        if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(reference.pos).func_177230_c()))) {
                            reference.dist++;
                            reference.pos = reference.pos.func_177976_e();
                            // Written on every empty step so that a column with no hit still
                            // leaves the air state in projectedBlocks. A later hit in the same
                            // column overwrites it.
                            projectedBlocks[offsetB + size][offsetA + size] = air.func_176223_P();
                        }
                        else
                        {
                            // The height is relative to blockHit, not to the scan start. It is
                            // only written on a hit, so a cell's height and state always come from
                            // the same position.
                            projectedHeighmap[offsetB + size][offsetA + size] = reference.pos.func_177958_n() - blockHit.func_177958_n();
                            projectedBlocks[offsetB + size][offsetA + size] = worldIn.func_180495_p(reference.pos);
                            reference.found = true;
                        }

                        // Limit check after each test. With size 2 the loop stops once dist
                        // reaches 6, so positions at dist 0 to 5 (six in all) are tested before
                        // the cell is given up and its height left null.
                        if (reference.dist > size*2+1)
                            reference.found = true;
                    }
                }
            }
        }
        // Same as the EAST branch, but the start uses -size and each step uses func_177974_f. The
        // grid is filled with the same index pairing.
        if (facing == EnumFacing.WEST) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    projectedBlockPos reference = new projectedBlockPos(blockHit.func_177982_a(-size, offsetB, offsetA), 0);
                    while (!reference.found) {
                        if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(reference.pos).func_177230_c()))) {
                            reference.dist++;
                            reference.pos = reference.pos.func_177974_f();

                            projectedBlocks[offsetB + size][offsetA + size] = air.func_176223_P();
                        } else {
                            projectedHeighmap[offsetB + size][offsetA + size] = reference.pos.func_177958_n() - blockHit.func_177958_n();
                            projectedBlocks[offsetB + size][offsetA + size] = worldIn.func_180495_p(reference.pos);
                            reference.found = true;
                        }

                        if (reference.dist > size*2+1)
                            reference.found = true;
                    }
                }
            }
        }
        // Here the scan axis is the third position argument and the height is read with
        // func_177952_p. offsetB still feeds the second argument and the first index.
        if (facing == EnumFacing.NORTH) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    projectedBlockPos reference = new projectedBlockPos(blockHit.func_177982_a(offsetA, offsetB, -size), 0);
                    while (!reference.found) {
                        if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(reference.pos).func_177230_c()))) {
                            reference.dist++;
                            reference.pos = reference.pos.func_177968_d();
                            projectedBlocks[offsetB + size][offsetA + size] = air.func_176223_P();
                        } else {
                            projectedHeighmap[offsetB + size][offsetA + size] = reference.pos.func_177952_p() - blockHit.func_177952_p();
                            projectedBlocks[offsetB + size][offsetA + size] = worldIn.func_180495_p(reference.pos);
                            reference.found = true;
                        }

                        if (reference.dist > size*2+1)
                            reference.found = true;
                    }
                }
            }
        }
        // Same layout as NORTH, with the start at +size and func_177978_c as the step.
        if (facing == EnumFacing.SOUTH) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    projectedBlockPos reference = new projectedBlockPos(blockHit.func_177982_a(offsetA, offsetB, size), 0);
                    while (!reference.found) {
                        if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(reference.pos).func_177230_c()))) {
                            reference.dist++;
                            reference.pos = reference.pos.func_177978_c();
                            projectedBlocks[offsetB + size][offsetA + size] = air.func_176223_P();
                        } else {
                            projectedHeighmap[offsetB + size][offsetA + size] = reference.pos.func_177952_p() - blockHit.func_177952_p();
                            projectedBlocks[offsetB + size][offsetA + size] = worldIn.func_180495_p(reference.pos);
                            reference.found = true;
                        }

                        if (reference.dist > size*2+1)
                            reference.found = true;
                    }
                }
            }
        }
        // Vertical scan: the second position argument is the scan axis, read with func_177956_o.
        // offsetB feeds the third argument and still the first index.
        if (facing == EnumFacing.DOWN) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    projectedBlockPos reference = new projectedBlockPos(blockHit.func_177982_a(offsetA, -size, offsetB), 0);
                    while (!reference.found) {
                        if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(reference.pos).func_177230_c()))) {
                            reference.dist++;
                            reference.pos = reference.pos.func_177984_a();
                            projectedBlocks[offsetB + size][offsetA + size] = air.func_176223_P();
                        } else {
                            projectedHeighmap[offsetB + size][offsetA + size] = reference.pos.func_177956_o() - blockHit.func_177956_o();
                            projectedBlocks[offsetB + size][offsetA + size] = worldIn.func_180495_p(reference.pos);
                            reference.found = true;
                        }

                        if (reference.dist > size*2+1)
                            reference.found = true;
                    }
                }
            }
        }
        // Same layout as DOWN, with the start at +size and func_177977_b as the step.
        if (facing == EnumFacing.UP) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    projectedBlockPos reference = new projectedBlockPos(blockHit.func_177982_a(offsetA, size, offsetB), 0);
                    while (!reference.found) {
                        if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(worldIn.func_180495_p(reference.pos).func_177230_c()))) {
                            reference.dist++;
                            reference.pos = reference.pos.func_177977_b();
                            projectedBlocks[offsetB + size][offsetA + size] = air.func_176223_P();
                        } else {
                            projectedHeighmap[offsetB + size][offsetA + size] = reference.pos.func_177956_o() - blockHit.func_177956_o();
                            projectedBlocks[offsetB + size][offsetA + size] = worldIn.func_180495_p(reference.pos);
                            reference.found = true;
                        }

                        if (reference.dist > size*2+1)
                            reference.found = true;
                    }
                }
            }
        }
        // Cells never hit remain null here. projectedBlocks was filled alongside and must be read
        // with the same indices as this grid.
        return projectedHeighmap;
    }

    /**
     * Returns the 3x3 neighbourhood of (indx, indy), centre included. Positions off the grid or
     * holding null come back as 0, and surroundingAmount is set to the number of real values, so a
     * 0 in the result can't be told apart from a real height of 0 without that count. For a corner
     * cell of a full grid, five of the nine entries are 0 and the count is 4.
     */
    public int[][] getSurroundingPoints(Integer[][] from, int indx, int indy) {
        int[][] surroundingPoints = new int[3][3];
        // Reset here so the count covers this call only and not earlier ones.
        surroundingAmount = 0;
        for (int offsetA = -1; offsetA <= 1; offsetA++) {
            for (int offsetB = -1; offsetB <= 1; offsetB++) {
                if (indx + offsetA >= from.length || indy + offsetB >= from.length || indx + offsetA < 0 || indy + offsetB < 0)
                    surroundingPoints[offsetA + 1][offsetB + 1] = 0;
                else {
                    if (from[indx + offsetA][indy + offsetB] != null) {
                        surroundingAmount++;
                        surroundingPoints[offsetA + 1][offsetB + 1] = from[indx + offsetA][indy + offsetB];
                    } else surroundingPoints[offsetA + 1][offsetB + 1] = 0;
                }
            }
        }

        return surroundingPoints;
    }
    /**
     * Replaces each non-null cell with the integer mean of its non-null 3x3 neighbours, itself
     * included; null cells stay 0 in the result. Example: a centre of 4 whose only non-null
     * neighbours are 1, 1 and 2 gives (4+1+1+2)/4 = 2. Java division truncates toward zero, so a
     * sum of -7 over 4 values gives -1, not -2.
     */
    public int[][] convoluteHeighmap(Integer[][] original, float[][] kernel) {
        int[][] convolutedHeightmap = new int[original.length][original.length];
        for (int offsetA = 0; offsetA < original.length; offsetA++) {
            for (int offsetB = 0; offsetB < original.length; offsetB++) {
                if (original[offsetA][offsetB] != null) {
                    surroundingAmount = 0;
                    int[][] surroundingPoints = getSurroundingPoints(original, offsetA, offsetB);

                    // Zeros from null or off-grid neighbours add nothing to the sum and are not
                    // counted, so they do not pull the mean toward 0.
                    if (surroundingAmount > 0)
                        convolutedHeightmap[offsetA][offsetB] =
                                (surroundingPoints[0][0] + surroundingPoints[0][1] + surroundingPoints[0][2]
                                        + surroundingPoints[1][0] + surroundingPoints[1][1] + surroundingPoints[1][2]
                                        + surroundingPoints[2][0] + surroundingPoints[2][1] + surroundingPoints[2][2]) / surroundingAmount;
                    else convolutedHeightmap[offsetA][offsetB] = original[offsetA][offsetB];
                }
            }
        }

        return convolutedHeightmap;
    }

    /**
     * Turns new heights into block changes. For each cell with a non-null original height, it
     * queues the scanned state at the new height and then trims or fills between the old and new
     * heights. Changes are only queued in thisAction during the facing branches; the world changes
     * afterwards, one event-checked entry at a time.
     */
    public void projectConvolutedHeightmapOntoWorld(EntityPlayerMP player, int size, BlockPos blockHit, EnumFacing facing, World worldIn, int[][] convolutedHeightmap, Integer[][] originalHeightmap) {
        //project convoluted heightmap onto the world
        //east = (+x)
        //west = (-x)
        //east

        if (facing == EnumFacing.EAST) {
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    // Cells with no scan hit are skipped, as are cells whose target position holds
                    // a block whose func_149682_b value is 7.
                    if (originalHeightmap[offsetA + size][offsetB + size] != null
                            && !(projectedBlocks[offsetA + size][offsetB + size] instanceof BlockAir)
                            && Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB)).func_177230_c()) != 7) {
                        // The grid is read as [offsetA][offsetB] while the position takes (height,
                        // offsetA, offsetB). The scan stored [offsetB][offsetA] from (edge,
                        // offsetB, offsetA), so the first index feeds the second position argument
                        // in both methods. Swapping loop roles in only one method would move
                        // blocks into the wrong columns.
                        BlockPos pos = new BlockPos(blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB));
                        //difference is offset for where the block was scanned, vs where the block is put back
                        int difference = convolutedHeightmap[offsetA + size][offsetB + size] - originalHeightmap[offsetA + size][offsetB + size];
                        // States are compared with !=, i.e. by identity. A pair is queued only
                        // when the target does not already hold the scanned state, and the removal
                        // entry captures what was there before.
                        if (worldIn.func_180495_p(blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB)) != projectedBlocks[offsetA + size][offsetB + size]) {
                            thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));
                            thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB)));
                        }
                        //remove weird floating bits of blocks
                        if (difference < 0) {
                            // Starts one position past pos, so the block just queued at pos is
                            // never tested for removal.
                            pos = pos.func_177982_a(1, 0, 0);
                            while (!(worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir) && difference < 0) {
                                difference++;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));

                                pos = pos.func_177974_f();
                            }
                        }
                        //add floating stuff to the ground
                        if (difference > 0) {
                            // Starts one position away from pos on the side opposite to the trim
                            // loop's start.
                            pos = pos.func_177982_a(-1, 0, 0);
                            while (worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir && difference > 0) {
                                difference--;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], pos));
                                pos = pos.func_177976_e();
                            }
                        }
                    }
                }
            }
        }
        //west
        if (facing == EnumFacing.WEST) {
            // Mirror of EAST. The difference is old minus new, the trim loop starts from (-1, 0,
            // 0) and the fill loop from (1, 0, 0).
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    if (originalHeightmap[offsetA + size][offsetB + size] != null
                            && !(projectedBlocks[offsetA + size][offsetB + size] instanceof BlockAir)
                            && Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB)).func_177230_c()) != 7) {
                        BlockPos pos = new BlockPos(blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB));
                        //difference is offset for where the block was scanned, vs where the block is put back
                        int difference = originalHeightmap[offsetA + size][offsetB + size] - convolutedHeightmap[offsetA + size][offsetB + size];
                        if (worldIn.func_180495_p(blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB)) != projectedBlocks[offsetA + size][offsetB + size]) {
                            thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));
                            thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], blockHit.func_177982_a(convolutedHeightmap[offsetA + size][offsetB + size], offsetA, offsetB)));
                        }
                        if (difference < 0) {
                            pos = pos.func_177982_a(-1, 0, 0);
                            while (!(worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir) && difference < 0) {
                                difference++;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));

                                pos = pos.func_177976_e();
                            }
                        }
                        if (difference > 0) {
                            pos = pos.func_177982_a(1, 0, 0);
                            while (worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir && difference > 0) {
                                difference--;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], pos));
                                pos = pos.func_177974_f();
                            }
                        }
                    }
                }
            }
        }
        //down
        if (facing == EnumFacing.DOWN) {
            // For vertical facings the new height is the second position argument, offsetB the
            // first and offsetA the third. This matches the scan, where offsetB, the first index,
            // fed the third argument.
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    if (originalHeightmap[offsetA + size][offsetB + size] != null
                            && !(projectedBlocks[offsetA + size][offsetB + size] instanceof BlockAir)
                            && Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA)).func_177230_c()) != 7) {
                        BlockPos pos = new BlockPos(blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA));
                        //difference is offset for where the block was scanned, vs where the block is put back
                        int difference = originalHeightmap[offsetA + size][offsetB + size] - convolutedHeightmap[offsetA + size][offsetB + size];
                        if (worldIn.func_180495_p(blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA)) != projectedBlocks[offsetA + size][offsetB + size]) {
                            thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));
                            thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA)));
                        }
                        if (difference < 0) {
                            pos = pos.func_177982_a(0, -1, 0);
                            while (!(worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir) && difference < 0) {
                                difference++;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));

                                pos = pos.func_177977_b();
                            }
                        }
                        if (difference > 0) {
                            pos = pos.func_177982_a(0, 1, 0);
                            while (worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir && difference > 0) {
                                difference--;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], pos));
                                pos = pos.func_177984_a();
                            }
                        }
                    }
                }
            }
        }
        //up
        if (facing == EnumFacing.UP) {
            // Same position layout as DOWN. The difference is new minus old, and the trim loop
            // starts from (0, 1, 0).
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    if (originalHeightmap[offsetA + size][offsetB + size] != null
                            && !(projectedBlocks[offsetA + size][offsetB + size] instanceof BlockAir)
                            && Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA)).func_177230_c()) != 7) {
                        BlockPos pos = new BlockPos(blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA));
                        //difference is offset for where the block was scanned, vs where the block is put back
                        int difference = convolutedHeightmap[offsetA + size][offsetB + size] - originalHeightmap[offsetA + size][offsetB + size];
                        if (worldIn.func_180495_p(blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA)) != projectedBlocks[offsetA + size][offsetB + size]) {
                            thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));
                            thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], blockHit.func_177982_a(offsetB, convolutedHeightmap[offsetA + size][offsetB + size], offsetA)));
                        }
                        if (difference < 0) {
                            pos = pos.func_177982_a(0, 1, 0);
                            while (!(worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir) && difference < 0) {
                                difference++;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));

                                pos = pos.func_177984_a();
                            }
                        }
                        if (difference > 0) {
                            pos = pos.func_177982_a(0, -1, 0);
                            while (worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir && difference > 0) {
                                difference--;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], pos));
                                pos = pos.func_177977_b();
                            }
                        }
                    }
                }
            }
        }
        //south
        if (facing == EnumFacing.SOUTH) {
            // Height is the third position argument and offsetA the second, matching the scan's
            // pairing of the first index with the second argument.
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    if (originalHeightmap[offsetA + size][offsetB + size] != null
                            && !(projectedBlocks[offsetA + size][offsetB + size] instanceof BlockAir)
                            && Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size])).func_177230_c()) != 7) {
                        BlockPos pos = new BlockPos(blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size]));
                        //difference is offset for where the block was scanned, vs where the block is put back
                        int difference = convolutedHeightmap[offsetA + size][offsetB + size] - originalHeightmap[offsetA + size][offsetB + size];
                        if (worldIn.func_180495_p(blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size])) != projectedBlocks[offsetA + size][offsetB + size]) {
                            thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));
                            thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size])));
                        }
                        if (difference < 0) {
                            pos = pos.func_177982_a(0, 0, 1);
                            while (!(worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir) && difference < 0) {
                                difference++;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));

                                pos = pos.func_177968_d();
                            }
                        }
                        if (difference > 0) {
                            pos = pos.func_177982_a(0, 0, -1);
                            while (worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir && difference > 0) {
                                difference--;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], pos));
                                pos = pos.func_177978_c();
                            }
                        }
                    }
                }
            }
        }
        //north
        if (facing == EnumFacing.NORTH) {
            // Same layout as SOUTH. The difference is old minus new, and the trim loop starts from
            // (0, 0, -1).
            for (int offsetA = -size; offsetA <= size; offsetA++) {
                for (int offsetB = -size; offsetB <= size; offsetB++) {
                    if (originalHeightmap[offsetA + size][offsetB + size] != null
                            && !(projectedBlocks[offsetA + size][offsetB + size] instanceof BlockAir)
                            && Block.func_149682_b(worldIn.func_180495_p(blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size])).func_177230_c()) != 7) {
                        BlockPos pos = new BlockPos(blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size]));
                        //difference is offset for where the block was scanned, vs where the block is put back
                        int difference = originalHeightmap[offsetA + size][offsetB + size] - convolutedHeightmap[offsetA + size][offsetB + size];
                        if (worldIn.func_180495_p(blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size])) != projectedBlocks[offsetA + size][offsetB + size]) {
                            thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));
                            thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], blockHit.func_177982_a(offsetB, offsetA, convolutedHeightmap[offsetA + size][offsetB + size])));
                        }
                        if (difference < 0) {
                            pos = pos.func_177982_a(0, 0, -1);
                            while (!(worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir) && difference < 0) {
                                difference++;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.removedBlocks.add(new ModifiedBlock(worldIn.func_180495_p(pos), pos));

                                pos = pos.func_177978_c();
                            }
                        }
                        if (difference > 0) {
                            pos = pos.func_177982_a(0, 0, 1);
                            while (worldIn.func_180495_p(pos).func_177230_c() instanceof BlockAir && difference > 0) {
                                difference--;
                                if (!worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock"))
                                    thisAction.placedBlocks.add(new ModifiedBlock(projectedBlocks[offsetA + size][offsetB + size], pos));
                                pos = pos.func_177968_d();
                            }
                        }
                    }
                }
            }
        }
        // Goes false on the first cancelled Forge event. That is the only case in which a
        // PacketInt(2) is sent to the player at the end.
        boolean canModify = true;
        // When player.func_184812_l_() is true, queued changes are applied with event checks only
        // and no inventory effects. Otherwise items are returned and consumed through
        // InventoryUtils.
        if (player.func_184812_l_()) {
            // Removals run before placements because each queued placement at the new height
            // shares its position with the removal queued with it. Placing first would let the air
            // write erase the new block.
            for (int i = 0; i < thisAction.removedBlocks.size(); i++) {
                BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(worldIn, thisAction.removedBlocks.get(i).pos, thisAction.removedBlocks.get(i).block, player);
                // post returns true when a listener cancelled the event. That entry is nulled and
                // this loop stops, so the removals after it are not applied, while the placement
                // loop below still runs.
                if (MinecraftForge.EVENT_BUS.post(e)) {
                    canModify = false;
                    thisAction.removedBlocks.set(i, null);
                    break;
                }
                // The world is changed only after the event has passed, one block at a time.
                worldIn.func_175656_a(thisAction.removedBlocks.get(i).pos, air.func_176223_P());
            }
            for (int i = 0; i < thisAction.placedBlocks.size(); i++) {
                // The snapshot carries the state to be placed, and the air state is passed as the
                // placed-against state.
                BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn, thisAction.placedBlocks.get(i).pos, thisAction.placedBlocks.get(i).block), air.func_176223_P(), player, EnumHand.MAIN_HAND);
                if (MinecraftForge.EVENT_BUS.post(e)) {
                    canModify = false;
                    thisAction.placedBlocks.set(i, null);
                    break;
                }
                worldIn.func_175656_a(thisAction.placedBlocks.get(i).pos, thisAction.placedBlocks.get(i).block);
            }
        }
        else
        {
            for (int i = 0; i < thisAction.removedBlocks.size(); i++) {
                BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(worldIn, thisAction.removedBlocks.get(i).pos, thisAction.removedBlocks.get(i).block, player);
                if (MinecraftForge.EVENT_BUS.post(e)) {
                    canModify = false;
                    thisAction.removedBlocks.set(i, null);
                    break;
                }
                // Entries whose position now holds minecraft:bedrock are nulled instead of
                // applied, so the action lists only what actually changed.
                if (!worldIn.func_180495_p(thisAction.removedBlocks.get(i).pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock")) {
                    worldIn.func_175656_a(thisAction.removedBlocks.get(i).pos, air.func_176223_P());
                    // With blockConsumingChance 0, removed blocks are not handed over. Otherwise
                    // the pick-block stack of the removed state goes to the player, using
                    // thisAction.in, the world set in the constructor.
                    if (blockConsumingChance != 0){
                        InventoryUtils.addStack(player, thisAction.removedBlocks.get(i).block.func_177230_c().getPickBlock(thisAction.removedBlocks.get(i).block, null, thisAction.in, thisAction.removedBlocks.get(i).pos, player));
                    }
                } else thisAction.removedBlocks.set(i, null);
            }
            for (int i = 0; i < thisAction.placedBlocks.size(); i++) {
                BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn, thisAction.placedBlocks.get(i).pos, thisAction.placedBlocks.get(i).block), air.func_176223_P(), player, EnumHand.MAIN_HAND);
                if (MinecraftForge.EVENT_BUS.post(e)) {
                    canModify = false;
                    thisAction.placedBlocks.set(i, null);
                    break;
                }
                // A placement is applied only when InventoryUtils.consumeItem returns true for the
                // pick-block item and blockConsumingChance, and the target is not bedrock.
                // Otherwise the entry is nulled.
                if (InventoryUtils.consumeItem(player, thisAction.placedBlocks.get(i).block.func_177230_c().getPickBlock(thisAction.placedBlocks.get(i).block, null, worldIn, thisAction.placedBlocks.get(i).pos, player), blockConsumingChance)
                        && !worldIn.func_180495_p(thisAction.placedBlocks.get(i).pos).func_177230_c().getRegistryName().toString().equals("minecraft:bedrock")) {
                    worldIn.func_175656_a(thisAction.placedBlocks.get(i).pos, thisAction.placedBlocks.get(i).block);
                } else thisAction.placedBlocks.set(i, null);
            }
        }

        if(!canModify)
            SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), player);
    }
    /**
     * Shifts every cell by amount, for a uniform raise (mode 1) or lower (mode 2). A null cell
     * stays 0 in the result and is skipped later, as in convoluteHeighmap.
     */
    private int[][] offsetByAmount(Integer[][] original, int amount) {
        //offset heightmap by the amount
        int[][] offsetHeightmap = new int[original.length][original.length];
        // Example: amount 1 turns cells 3, null and -2 into 4, 0 and -1. The 0 is never used,
        // because write-back checks the original cell for null first.
        for (int offsetA = 0; offsetA < original.length; offsetA++) {
            for (int offsetB = 0; offsetB < original.length; offsetB++) {
                if (original[offsetA][offsetB] != null)
                    offsetHeightmap[offsetA][offsetB] = original[offsetA][offsetB] + amount;
            }
        }

        return offsetHeightmap;
    }

    public HeightmapModificationMode(int mode, int size, BlockPos blockHit, EnumFacing facing, World worldIn, boolean canReturnItemsOnUndo, boolean avarus, EntityPlayerMP player) {
        // Set before anything else because the survival removal path passes thisAction.in to
        // getPickBlock.
        thisAction.in = worldIn;
        thisAction.doesReturnItemsOnUndo = canReturnItemsOnUndo;
        // Must be allocated before the scan, which writes into it. Its side of 2*size+1 matches
        // the height grid, so size 3 gives 7x7.
        projectedBlocks = new IBlockState[size*2+1][size*2+1];
        // Flag order decides the value: canReturnItemsOnUndo wins over avarus. So (true, true)
        // gives 100, (false, true) gives 0 and (false, false) gives 15.
        blockConsumingChance = canReturnItemsOnUndo? 100 : avarus? 0 : 15;

        //project a heightmap from the world
        Integer[][] originalHeightmap = projectHeightmapFromWorld(size, blockHit, facing, worldIn);
        //convolute heighmap and create new heightmap
        int[][] convolutedHeighmap = (mode == 0) ? convoluteHeighmap(originalHeightmap, gKernel) : (mode == 1) ? offsetByAmount(originalHeightmap, 1) : (mode == 2) ? offsetByAmount(originalHeightmap, -1) : convoluteHeighmap(originalHeightmap, gKernel);
        //use convoluted heightmap to project it onto the world
        projectConvolutedHeightmapOntoWorld(player, size, blockHit, facing, worldIn, convolutedHeighmap, originalHeightmap);

        // Lengths are read after the apply loops, so entries nulled there are still counted.
        thisAction.placedLenght = thisAction.placedBlocks.size();
        thisAction.removedLenght = thisAction.removedBlocks.size();
        // Registered even when some events were cancelled, so the partial result is still recorded
        // for this player.
        CommonProxy.undo.addUndoAction(thisAction, player);
    }
}
