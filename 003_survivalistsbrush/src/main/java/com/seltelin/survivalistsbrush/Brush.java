/*
 * Defines a tiered brush item that edits terrain at a distance, keeping all of its settings in an
 * NBT compound on the held stack. The block-targeted handler copies the clicked block into the
 * "block" key when "shift" is set. The use handler clamps "radius", traces the player's gaze,
 * applies operator and banned-dimension checks, then branches on "mode". Line, naturalize, shape,
 * smoothen and leveling work is handed to LineMode, NaturalizeMode, ShapeMode or
 * HeightmapModificationMode, while build mode fills a sphere itself and registers a WorldModAction
 * with CommonProxy.undo. Every return path first passes the compound back to the stack through
 * func_77982_d, and failures reach the player as PacketInt codes.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

public class Brush extends ItemBase {

	/**
	 * Tier chosen at construction; it sets durability and maxRange and picks the nature-shaper
	 * variants of each mode.
	 */
	private brushTypes brushType;

	public enum brushTypes {
		wood, iron, gold, diamond, signalum, fluix, natureshapers, elementium, starmetal, thaumium
	};

	@Override
	public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		// The tier line is always shown; the remaining lines need the stack's compound, so a fresh
		// brush shows only its tier.
		tooltip.add(I18n.func_135052_a("survbrush.tooltip.tier") + brushType.name());
		if (stack.func_77942_o()) {
			boolean shift = stack.func_77978_p().func_74767_n("shift");
			// The block name is rebuilt from the "block" compound written by the block-targeted
			// handler below.
			tooltip.add(I18n.func_135052_a("survbrush.tooltip.block") + NBTUtil.func_190008_d(stack.func_77978_p().func_74775_l("block")).func_177230_c().func_149732_F());
			tooltip.add(I18n.func_135052_a("survbrush.tooltip.radius") + stack.func_77978_p().func_74762_e("radius"));
			tooltip.add(I18n.func_135052_a("survbrush.tooltip.shift") + (shift ? I18n.func_135052_a("gui.yes") : I18n.func_135052_a("gui.no")));
			if(brushType == brushTypes.natureshapers) {
				tooltip.add(I18n.func_135052_a("survbrush.tooltip.natureshapers"));
			}
		}
	}

	/**
	 * 
	 * @param player
	 *            The player who initiated the method.
	 * @param range
	 *            How long the ray will be.
	 * @return The ray trace result - no block face highlighting occurs here.
	 */
	public static RayTraceResult playerRayTrace(EntityPlayer player, float range) {
		// Casts a ray from the player's eye height along the look vector for range blocks. For
		// example, with range 40 and the player looking straight along +x, rayEnd lies 40 blocks
		// ahead at the same eye height. A miss gives null, which the use handler treats as having
		// no start block.
		World world = player.field_70170_p;
		Vec3d lookAngle = player.func_70040_Z();
		Vec3d rayStart = new Vec3d(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
		Vec3d rayEnd = new Vec3d(player.field_70165_t + lookAngle.field_72450_a * range,
				player.field_70163_u + player.func_70047_e() + lookAngle.field_72448_b * range,
				player.field_70161_v + lookAngle.field_72449_c * range);
		return world.func_147447_a(rayStart, rayEnd, false, false, false);
	}

	public static ITextComponent notInThisWorld = new TextComponentString("You cannot use the Brush in this world!");
	public static ITextComponent youAreNotAnOp = new TextComponentString(
			"Only Operator players may use the Brush!");

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		ItemStack heldBrush = playerIn.func_184586_b(handIn);
		NBTTagCompound nbt;
		if (heldBrush.func_77942_o()) {
			nbt = heldBrush.func_77978_p();
		} else {
			// Defaults for a brush used for the first time: build mode, solid, radius 3, shift on,
			// thickness 1. With shift on, the build branch is skipped until the player turns shift
			// off.
			nbt = new NBTTagCompound();
			nbt.func_74778_a("mode", "build");
			nbt.func_74757_a("hollow", false);
			nbt.func_74778_a("tier", brushType.name());
			nbt.func_74768_a("radius", 3);
			nbt.func_74757_a("shift", true);
			nbt.func_74768_a("shapeThickness", 1);
		}
		// The radius is clamped into 1..Config.maxRadius on every use. For example, a stored 0
		// becomes 1, and a stored value above the limit is cut down to Config.maxRadius.
		if (nbt.func_74762_e("radius") > Config.maxRadius) {
			nbt.func_74768_a("radius", Config.maxRadius);
		}
		if (nbt.func_74762_e("radius") <= 0) {
			nbt.func_74768_a("radius", 1); // Just a precaution.
		}
		// The trace length is the tier's maxRange, so a wood brush reaches 40 blocks and a diamond
		// brush 120.
		RayTraceResult startBlockRay = playerRayTrace(playerIn, maxRange);
		// The following statements ensure that the
		// brush does not work in scenarios where
		// it shouldn't.
		if (startBlockRay == null) {
			// Only line mode may go on without an aimed block, because its control points come
			// from the player's own position and not from the ray.
			if (!nbt.func_74779_i("mode").equals("line")) {
				heldBrush.func_77982_d(nbt);
				return super.func_77659_a(worldIn, playerIn, handIn);
			}
		}
		// The operator check runs only on the server side and only when Config.onlyOperators is
		// set. The player's name is compared with each entry of the list reached from
		// worldIn.func_73046_m().
		if (Config.onlyOperators && !worldIn.field_72995_K) {
			boolean isPlayerOp = false;
			try {
				for (int i = 0; i < worldIn.func_73046_m()
						.func_184103_al().func_152603_m()
						.func_152685_a().length; i++) {
					if (worldIn.func_73046_m()
							.func_184103_al()
							.func_152603_m()
							.func_152685_a()[i].equals(playerIn.func_70005_c_())) {
						isPlayerOp = true;
						break;
					}
				}
			} catch (NullPointerException e) {
				SurvivalistsBrush.logger.fatal("Couldn't get PlayerList!");
			}
			// When func_71262_S() on the server is false, the operator requirement is waived.
			if (!worldIn.func_73046_m().func_71262_S()) {
				isPlayerOp = true;
			}
			if (!isPlayerOp) {
				if (playerIn instanceof EntityPlayerMP) {
					// Code 0 tells the client the player lacks operator rights. The brush does
					// nothing else on this use.
					SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(0), (EntityPlayerMP) playerIn);
				}
				heldBrush.func_77982_d(nbt);
				return super.func_77659_a(worldIn, playerIn, handIn);
			}
		}
		// Dimensions listed in Config.bannedWorlds reject every mode and send code 1.
		if (Config.bannedWorlds.contains(worldIn.field_73011_w.getDimension())) {
			if (playerIn instanceof EntityPlayerMP) {
				SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(1), (EntityPlayerMP) playerIn);
			}
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}
		int radius = nbt.func_74762_e("radius");
		// Line mode needs both a chosen block and a subdivision count in "lineSubdv". Without
		// either, control falls through to the later mode checks.
		if (nbt.func_74764_b("block") && nbt.func_74764_b("lineSubdv")) {
			if (nbt.func_74779_i("mode").equals("line")) {
				// A block whose id is in CommonProxy.uncollideableIds cannot be drawn as a line;
				// such a use skips the line branch and continues to the later checks.
				if (!CommonProxy.uncollideableIds.contains(Block.func_149682_b(NBTUtil
						.func_190008_d(heldBrush.func_77978_p().func_74775_l("block"))
						.func_177230_c()))) {
					// Each applying branch calls func_77972_a with the radius before acting, so a
					// larger radius costs the stack more.
					heldBrush.func_77972_a(radius, playerIn);
					// With shift on, each use adds the player's current position as one control
					// point; turning shift off and using again draws the curve through them.
					if (nbt.func_74767_n("shift")) {
						// The first point needs a new list; later points are appended to the list
						// already held in the compound.
						if (!nbt.func_74764_b("linePoints")) { // new compound
																// tag for 1st
																// position
							NBTTagList pointList = new NBTTagList();
							NBTTagCompound pointBlock = NBTUtil.func_186859_a(playerIn.func_180425_c());
							pointList.func_74742_a(pointBlock);
							nbt.func_74782_a("linePoints", pointList);
							heldBrush.func_77982_d(nbt);
							return super.func_77659_a(worldIn, playerIn, handIn);
						} else {
							nbt.func_150295_c("linePoints", 10)
									.func_74742_a(NBTUtil.func_186859_a(playerIn.func_180425_c()));
						}
					} else {
						if(nbt.func_74764_b("linePoints")) {
							ArrayList<BlockPos> poses = new ArrayList<BlockPos>();
							// Collected points are read back into BlockPos values in the order
							// they were added, then the list is removed, so the next curve starts
							// empty.
							for(int i = 0; i < heldBrush.func_77978_p().func_150295_c("linePoints", 10).func_74745_c(); i++) {
								poses.add(NBTUtil.func_186861_c(heldBrush.func_77978_p()
										.func_150295_c("linePoints", 10).func_150305_b(i)));
							}
							nbt.func_82580_o("linePoints");
							// Too many control points sends code 5 and draws nothing, but the list
							// has already been removed, so the points are lost.
							if(poses.size() > Config.maxCurveControlPoints) {
								if (playerIn instanceof EntityPlayerMP) {
									SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(5), (EntityPlayerMP) playerIn);
								}
								heldBrush.func_77982_d(nbt);
								return super.func_77659_a(worldIn, playerIn, handIn);
							}
							// A curve needs at least two points; a single point or no list sends
							// code 4.
							if(poses.size() > 1) {
								if(playerIn instanceof EntityPlayerMP) {
									IBlockState newBlock = NBTUtil
											.func_190008_d(heldBrush
													.func_77978_p()
													.func_74775_l("block"));
									// The chosen state is passed twice, and the final flag is true
									// for every tier except nature shapers.
									new LineMode((EntityPlayerMP) playerIn, worldIn,
											newBlock, poses, nbt.func_74762_e("lineSubdv"),
											nbt.func_74762_e("shapeThickness"), newBlock, brushType != brushTypes.natureshapers);
								}
							} else if(playerIn instanceof EntityPlayerMP) {
									SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(4),
											(EntityPlayerMP) playerIn);
							}
						} else if (playerIn instanceof EntityPlayerMP) {
							SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(4), (EntityPlayerMP) playerIn);
						}
					}
					heldBrush.func_77982_d(nbt);
					return super.func_77659_a(worldIn, playerIn, handIn);
				}
			}
		}
		// A line use that falls through here with nothing aimed at has no start block.
		if (startBlockRay == null) {
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}
		// From here on, every mode works around the block the ray hit.
		BlockPos startBlock = startBlockRay.func_178782_a();
		// Naturalize needs no chosen block, only the radius, which is always present after the
		// clamp above.
		if (nbt.func_74779_i("mode").equals("naturalize")) {
			if (nbt.func_74764_b("radius")) {
				heldBrush.func_77972_a(radius, playerIn);
				if (playerIn instanceof EntityPlayerMP) {
					new NaturalizeMode(startBlock, worldIn, (EntityPlayerMP) playerIn, (brushType != brushTypes.natureshapers), nbt.func_74762_e("radius"));
				}
			}
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}
		// Shape mode applies only with shift off; with shift on, a use does nothing here and the
		// block is picked through the block-targeted handler instead.
		if (nbt.func_74764_b("block") && nbt.func_74779_i("mode").equals("shape")
				&& !nbt.func_74767_n("shift")) {
			if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(NBTUtil
					.func_190008_d(heldBrush.func_77978_p().func_74775_l("block"))
					.func_177230_c()))) {
				heldBrush.func_77982_d(nbt);
				return super.func_77659_a(worldIn, playerIn, handIn);
			}
			// All four shape keys must be present before a ShapeMode is built; if any is missing,
			// the use ends without changes.
			if (!((nbt.func_74764_b("shapeCorners") & nbt.func_74764_b("shapeThickness")
					& nbt.func_74764_b("shapeRotation") & nbt.func_74764_b("block")))) {
				if (!nbt.func_74764_b("block")) {
					if (playerIn instanceof EntityPlayerMP) {
						SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(3), (EntityPlayerMP) playerIn);
					}
				}
				heldBrush.func_77982_d(nbt);
				return super.func_77659_a(worldIn, playerIn, handIn);
			} else {
				if (playerIn instanceof EntityPlayerMP) {
					IBlockState newBlock = NBTUtil.func_190008_d(heldBrush
							.func_77978_p().func_74775_l("block"));
					// The face hit by the ray is passed along with the start block, so the shape
					// is oriented from the aimed surface.
					new ShapeMode(worldIn, (EntityPlayerMP) playerIn, startBlock,
							startBlockRay.field_178784_b, (brushType != brushTypes.natureshapers),
							nbt.func_74762_e("shapeCorners"),
							nbt.func_74762_e("shapeThickness"),
							nbt.func_74762_e("radius"),
							nbt.func_74762_e("shapeRotation"),
							nbt.func_74767_n("hollow"), newBlock);
				}
			}
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}
		// Smoothing uses HeightmapModificationMode kind 0; its boolean flag is false only for
		// nature-shaper brushes.
		if (nbt.func_74779_i("mode").equals("smoothen")) {
			heldBrush.func_77972_a(radius, playerIn);
			if (brushType == brushTypes.natureshapers) {
				if (playerIn instanceof EntityPlayerMP)
					new HeightmapModificationMode(0, nbt.func_74762_e("radius"),
							startBlock, startBlockRay.field_178784_b, worldIn, false,
							(EntityPlayerMP) playerIn);
			} else {
				if (playerIn instanceof EntityPlayerMP)
					new HeightmapModificationMode(0, nbt.func_74762_e("radius"),
							startBlock, startBlockRay.field_178784_b, worldIn, true,
							(EntityPlayerMP) playerIn);
			}
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}
		// Leveling picks kind 2 with shift on and kind 1 with shift off, again with the flag false
		// only for nature shapers.
		if (nbt.func_74779_i("mode").equals("leveling")) {
			heldBrush.func_77972_a(radius, playerIn);
			if (nbt.func_74767_n("shift")) {
				if (brushType == brushTypes.natureshapers) {
					if (playerIn instanceof EntityPlayerMP)
						new HeightmapModificationMode(2, nbt.func_74762_e("radius"), startBlock,
								startBlockRay.field_178784_b, worldIn, false, (EntityPlayerMP) playerIn);
				} else {
					if (playerIn instanceof EntityPlayerMP)
						new HeightmapModificationMode(2, nbt.func_74762_e("radius"), startBlock,
								startBlockRay.field_178784_b, worldIn, true, (EntityPlayerMP) playerIn);
				}
			} else {
				if (brushType == brushTypes.natureshapers) {
					if (playerIn instanceof EntityPlayerMP)
						new HeightmapModificationMode(1, nbt.func_74762_e("radius"), startBlock,
								startBlockRay.field_178784_b, worldIn, false, (EntityPlayerMP) playerIn);
				} else {
					if (playerIn instanceof EntityPlayerMP)
						new HeightmapModificationMode(1, nbt.func_74762_e("radius"), startBlock,
								startBlockRay.field_178784_b, worldIn, true, (EntityPlayerMP) playerIn);
				}
			}
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}
		// The sphere fill runs with shift off, a chosen block and build mode, and only on the
		// server side; on the client the use only returns.
		if (!nbt.func_74767_n("shift") && nbt.func_74764_b("block")
				&& nbt.func_74779_i("mode").equals("build")) {
			if (!worldIn.field_72995_K) {
				// A fresh WorldModAction is created for each fill and stored in the shared field,
				// so it records only this fill's placements.
				thisAction = new WorldModAction();
				thisAction.in = worldIn;
				ArrayList<BlockPos> modifiedBlockPoses = new ArrayList<BlockPos>();
				heldBrush.func_77972_a(radius, playerIn);
				// Offsets are compared with radius squared to avoid square roots. With radius 3,
				// offset (2,2,1) gives 9, which is not above 9 and stays inside.
				double radiusSq = radius * radius;
				World world = playerIn.field_70170_p;
				IBlockState newBlock = NBTUtil
						.func_190008_d(heldBrush.func_77978_p()
								.func_74775_l("block"));
				BlockPos pos;
				double dSq;
				// Only one octant (offsets 0..radius) is walked; each offset is mirrored into all
				// eight sign combinations below, and a mirror of a zero offset is skipped, so each
				// position is listed once.
				for (int x = 0; x <= radius; x++) {
					for (int y = 0; y <= radius; y++) {
						for (int z = 0; z <= radius; z++) {
							dSq = x * x + y * y + z * z;
							if (dSq > radiusSq) {
								continue;
							}
							if (nbt.func_74767_n("hollow")) {

								// Hollow mode keeps a shell: offsets nearer than radius-1 are
								// skipped. With radius 3, offset (1,1,0) gives 2, which is below
								// 4, so it is dropped.
								if (dSq < ((radius - 1.0) * (radius - 1.0))) {

									continue;
								} else if (((Math.pow((x + 1), 2.0)
										+ Math.pow(y, 2.0) + Math.pow(z, 2.0)) <= radiusSq)
										&& ((Math.pow(x, 2.0)
										+ Math.pow((y + 1), 2.0) + Math.pow(z, 2.0)) <= radiusSq)
										&& ((Math.pow(x, 2.0) + Math.pow(y, 2.0) + Math
										.pow((z + 1), 2.0)) <= radiusSq)) {
									// Interior block: every checked neighbour is still inside the sphere.
									continue;
								}
							} else {
								// For solid spheres with radius above 2, reaching radius on any
								// axis leaves the z loop. As a result, offsets such as (3,0,0) at
								// radius 3 are never filled, which trims the sphere's outermost
								// points.
								if (radius > 2) {
									if (z == radius | y == radius
											|| x == radius) {
										break;
									}
								}
							}

							pos = new BlockPos(startBlock.func_177958_n() + x,
									startBlock.func_177956_o() + y,
									startBlock.func_177952_p() + z);
							// A position is collected only if the block now there has its id in
							// CommonProxy.uncollideableIds, so solid terrain inside the sphere is
							// left as it is.
							if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() - x,
									startBlock.func_177956_o() + y,
									startBlock.func_177952_p() + z);
							if (x != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() + x,
									startBlock.func_177956_o() - y,
									startBlock.func_177952_p() + z);
							if (y != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() + x,
									startBlock.func_177956_o() + y,
									startBlock.func_177952_p() - z);
							if (z != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() - x,
									startBlock.func_177956_o() - y,
									startBlock.func_177952_p() + z);
							if (x != 0 && y != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() + x,
									startBlock.func_177956_o() - y,
									startBlock.func_177952_p() - z);
							if (y != 0 && z != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() - x,
									startBlock.func_177956_o() + y,
									startBlock.func_177952_p() - z);
							if (x != 0 && z != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
							pos = new BlockPos(startBlock.func_177958_n() - x,
									startBlock.func_177956_o() - y,
									startBlock.func_177952_p() - z);
							if (x != 0 && y != 0 && z != 0 && CommonProxy.uncollideableIds.contains(Block.func_149682_b(world
									.func_180495_p(pos).func_177230_c()))) {
								modifiedBlockPoses.add(pos);
							}
						}
					}
				}
				boolean cannotModifyMessage = false;
				// Each position gets its own place event before any change; the first cancelled
				// event stops the whole loop and sends code 2 afterwards, while positions already
				// placed stay.
				if (newBlock != null) {
					for (int i = 0; i < modifiedBlockPoses.size(); i++) {
						BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(
								new BlockSnapshot(worldIn, modifiedBlockPoses.get(i),
										newBlock),
								Block.func_149729_e(0).func_176223_P(), playerIn,
								handIn);
						MinecraftForge.EVENT_BUS.post(e);
						if (!e.isCanceled()) {
							// Positions already holding this exact state object are skipped and
							// cost nothing.
							if (world.func_180495_p(
									modifiedBlockPoses.get(i)) != newBlock) {
								// When func_184812_l_() is true, the block is placed without
								// consuming items; otherwise it is placed only if
								// InventoryUtils.consumeItem succeeds for that block's pick-block
								// stack.
								if (playerIn.func_184812_l_()) {
									thisAction.placedBlocks.add(new ModifiedBlock(newBlock,
											modifiedBlockPoses.get(i)));
									worldIn.func_175656_a(modifiedBlockPoses.get(i), newBlock);
								} else {
									if(!playerIn.func_184812_l_()) {
										// Nature-shaper brushes pass 15 to consumeItem instead of
										// 100.
										if (InventoryUtils.consumeItem((EntityPlayerMP) playerIn, newBlock.func_177230_c().getPickBlock(newBlock, null, worldIn, modifiedBlockPoses.get(i), playerIn), brushType == brushTypes.natureshapers ? 15 : 100)) {
											worldIn.func_175656_a(
													modifiedBlockPoses.get(i),
													newBlock);
											thisAction.placedBlocks
													.add(new ModifiedBlock(newBlock,
															modifiedBlockPoses
																	.get(i)));
										}
									}
								}
							}

						} else {
							cannotModifyMessage = true;
							break;
						}
					}

				}
				if (cannotModifyMessage) {
					SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), (EntityPlayerMP) playerIn);
				}

				// The action records how many blocks were placed, so the undo covers exactly these
				// positions.
				thisAction.placedLenght = thisAction.placedBlocks.size();
				// Nature-shaper fills are marked so that undoing them returns no items.
				if(brushType == brushTypes.natureshapers) {
					thisAction.doesReturnItemsOnUndo = false;
				}
				if(playerIn instanceof EntityPlayerMP) {
					CommonProxy.undo.addUndoAction(thisAction, (EntityPlayerMP) playerIn);
				}
			}
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a(worldIn, playerIn, handIn);
		}

		heldBrush.func_77982_d(nbt);
		return super.func_77659_a(worldIn, playerIn, handIn);
	}

	/**
	 * One field per Brush item shared by every player using that item; each build fill replaces it
	 * before filling it.
	 */
	private WorldModAction thisAction; // The current action, stored locally.
	/**
	 * Must be assigned before a nature-shaper brush is clicked on a block with shift on, because
	 * that handler loops over its length.
	 */
	public static Block[] allowedNatureBlocks;
	
	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos,
			EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		ItemStack heldBrush = player.func_184586_b(hand);
		NBTTagCompound nbt;
		if (heldBrush.func_77942_o()) {
			nbt = heldBrush.func_77978_p();
		} else {
			nbt = new NBTTagCompound();
			nbt.func_74778_a("mode", "build");
			nbt.func_74757_a("hollow", false);
			nbt.func_74778_a("tier", brushType.name());
			nbt.func_74768_a("radius", 3);
			nbt.func_74757_a("shift", true);
		}
		// With shift on, clicking a block records its state under "block" for line, shape and
		// build modes. With shift off, nothing changes here.
		if (nbt.func_74767_n("shift")) {
			NBTTagCompound block = new NBTTagCompound();
			NBTUtil.func_190009_a(block, worldIn.func_180495_p(pos));
			// Nature-shaper brushes may only pick blocks whose registry name matches an entry of
			// allowedNatureBlocks; any other block is left unpicked and the compound is stored
			// unchanged.
			if (brushType == brushTypes.natureshapers) {
				boolean canBreak = false;
				for (int i = 0; i < allowedNatureBlocks.length; i++) {
					if (worldIn.func_180495_p(pos).func_177230_c()
							.getRegistryName() == allowedNatureBlocks[i]
							.getRegistryName()) {
						canBreak = true;
						break;
					}
				}
				if (!canBreak) {
					heldBrush.func_77982_d(nbt);
					return super.func_180614_a(player, worldIn, pos, hand, facing, hitX,
							hitY, hitZ);
				}
				nbt.func_74782_a("block", block);
			} else {
				nbt.func_74782_a("block", block);
			}

		}
		heldBrush.func_77982_d(nbt);
		return super.func_180614_a(player, worldIn, pos, hand, facing, hitX, hitY, hitZ);
	}

	/**
	 * Ray length for the use handler, set per tier in the constructor.
	 */
	private int maxRange;

	/**
	 * The tier name drives the display name, the unlocalized name and the registry name. For
	 * example, iron yields "iron_brush".
	 */
	public Brush(brushTypes bType) {
		super.setCreativeTab(CreativeTabs.field_78040_i);
		brushType = bType;
		func_77625_d(1);
		name = bType.name() + "_brush";
		// Wood, iron, gold, diamond and nature-shaper tiers call func_77656_e with a value from 60
		// to 240 and have reach from 40 to 120. The fluix, signalum, elementium, starmetal and
		// thaumium tiers only set a reach of 160.
		switch (bType) {
		case wood: {
			func_77656_e(60);
			maxRange = 40;
			break;
		}
		case iron: {
			func_77656_e(100);
			maxRange = 65;
			break;
		}
		case gold: {
			func_77656_e(170);
			maxRange = 80;
			break;
		}
		case diamond: {
			func_77656_e(240);
			maxRange = 120;
			break;
		}
		case fluix: {
			maxRange = 160;
			break;
		}

		case signalum: {
			maxRange = 160;
			break;
		}
		case elementium: {
			maxRange = 160;
			break;
		}
		case starmetal: {
			maxRange = 160;
			break;
		}
		case thaumium: {
			maxRange = 160;
			break;
		}
		case natureshapers: {
			func_77656_e(240);
			maxRange = 120;
			break;
		}
		}
		func_77655_b(bType.name() + "_brush");
		setRegistryName(bType.name() + "_brush");
	}
}
