/*
 * Defines a tiered brush item that edits terrain around the block the player looks at. Clicking a
 * block with shift set in the stack's NBT stores that block's state as the paint block.
 * Right-clicking reads the stored mode and, after range, operator and dimension checks, runs line,
 * naturalize, shape, smoothen, leveling or build handling. All brush settings live in the stack's
 * NBT compound, which both click handlers fill with defaults when it is missing and write back
 * before returning. Build mode is done inline: it fills a ball or hollow shell, asks the Forge
 * event bus before each placement, takes blocks from the inventory and registers an undo action.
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
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.world.BlockEvent;

/**
 * One instance per tier; brushType fixes range, durability and how placement consumes items for
 * every stack of this item.
 */
public class Brush extends ItemBase {
	
	/**
	 * natureshapers and avarus differ from the other tiers: the first boolean passed to each mode
	 * is false for both. Only avarus sets the last flag, places without consuming items and
	 * returns true from func_77636_d.
	 */
	public enum brushTypes {
		wood,
		iron,
		gold,
		diamond,
		signalum,
		fluix,
		natureshapers,
		elementium,
		starmetal,
		thaumium,
		avarus		//no consume 
	}
	private brushTypes brushType;
	/**
	 * Undo record of the latest build. It is replaced at the start of every build and handed to
	 * CommonProxy.undo once filled, and as a field of the item it is shared by every stack using
	 * this object.
	 */
	private WorldModAction thisAction;
	/**
	 * Blocks a natureshapers brush may sample, matched by registry name in func_180614_a; other
	 * tiers never read it.
	 */
	public static Block[] allowedNatureBlocks;
	
	/**
	 * Ray-trace distance in blocks used to find the target block, set per tier in the constructor.
	 */
	private int maxRange;

	/**
	 * Always adds the tier line; the stored block's name, radius, shift flag and natureshapers
	 * note are added only when the stack has NBT.
	 */
	@Override
	public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		tooltip.add(I18n.func_135052_a("survbrush.tooltip.tier") + brushType.name());
		if (stack.func_77942_o()) {
			boolean shift = stack.func_77978_p().func_74767_n("shift");
			tooltip.add(I18n.func_135052_a("survbrush.tooltip.block") + 
						NBTUtil.func_190008_d(stack.func_77978_p()
						.func_74775_l("block")).func_177230_c().func_149732_F());
			tooltip.add(I18n.func_135052_a("survbrush.tooltip.radius") + stack.func_77978_p().func_74762_e("radius"));
			tooltip.add(I18n.func_135052_a("survbrush.tooltip.shift") + (shift ? I18n.func_135052_a("gui.yes") : I18n.func_135052_a("gui.no")));
			if (brushType == brushTypes.natureshapers) { tooltip.add(I18n.func_135052_a("survbrush.tooltip.natureshapers")); }
		}
	}
		/**
		 * Right-click entry point: it loads or creates the settings, validates them, then runs at
		 * most one mode. Every return path stores the compound on the stack before calling the
		 * superclass, so a clamped radius or an edited point list persists.
		 */
		@Override
		@SuppressWarnings("incomplete-switch")
		public ActionResult<ItemStack> func_77659_a (World worldIn, EntityPlayer playerIn, EnumHand handIn) {
			
			ItemStack heldBrush = playerIn.func_184586_b(handIn);
			
			NBTTagCompound nbt;
			
			// A fresh stack gets build mode, solid fill, radius 3, shift on and thickness 1.
			if (heldBrush.func_77942_o()) {
				nbt = heldBrush.func_77978_p();
			} else {
				nbt = new NBTTagCompound();
				nbt.func_74778_a("mode", "build");
				nbt.func_74757_a("hollow", false);
				nbt.func_74778_a("tier", brushType.name());
				nbt.func_74768_a("radius", 3);
				nbt.func_74757_a("shift", true);
				nbt.func_74768_a("shapeThickness", 1);
			}
			// Clamps radius into 1..Config.maxRadius, applying the lower bound last so it wins. A
			// missing key reads as 0, so a stored 0, a stored -4 or no radius at all becomes 1.
			if (nbt.func_74762_e("radius") > Config.maxRadius) { nbt.func_74768_a("radius", Config.maxRadius); }
			if (nbt.func_74762_e("radius") <= 0) { nbt.func_74768_a("radius", 1); }
			// Line mode works from the player's own position, so it is the only mode that
			// continues when the ray hits nothing; every other mode saves and stops here.
			RayTraceResult startBlockRay = playerRayTrace(playerIn, maxRange);
			if (startBlockRay == null && !nbt.func_74779_i("mode").equals("line")) {
				heldBrush.func_77982_d(nbt);
				return super.func_77659_a(worldIn, playerIn, handIn);
			}
			// The operator gate runs only on the server side and only when Config.onlyOperators is
			// set. The player's name is compared with each entry of the operator list, and a null
			// on that chain is logged.
			if(Config.onlyOperators && !worldIn.field_72995_K) {
				boolean isPlayerOp = false;
				try {
					for (int i = 0; i < worldIn.func_73046_m().func_184103_al().func_152603_m().func_152685_a().length; i++) { 
						if (worldIn.func_73046_m().func_184103_al().func_152603_m().func_152685_a()[i].equals(playerIn.func_70005_c_())) { isPlayerOp = true; break; }
					}
				} catch (NullPointerException e) {
					SurvivalistsBrush.logger.fatal("Couldn't get PlayerList!");
				}
				// When func_71262_S returns false, the gate is lifted for everyone.
				if ( !worldIn.func_73046_m().func_71262_S() ) {
					isPlayerOp = true;
				}
				// A rejected player gets message packet 0, and nothing is edited.
				if(!isPlayerOp) {
					if (playerIn instanceof EntityPlayerMP) {
						SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(0), (EntityPlayerMP)playerIn);
					}
					heldBrush.func_77982_d(nbt);
					return super.func_77659_a(worldIn, playerIn, handIn);
				}
			}

			// Dimensions in Config.bannedWorlds block every mode and send message packet 1.
			if (Config.bannedWorlds.contains(worldIn.field_73011_w.getDimension())) {
				if (playerIn instanceof EntityPlayerMP) {
					SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(1), (EntityPlayerMP)playerIn);
				}
				heldBrush.func_77982_d(nbt);
				return super.func_77659_a(worldIn, playerIn, handIn);
			}

			int radius = nbt.func_74762_e("radius");

			// Line mode needs a stored block, a subdivision count and a block whose ID is not in
			// uncollideableIds. Durability drops by the radius on every use, including clicks that
			// only add a point.
			if (nbt.func_74764_b("block") && nbt.func_74764_b("lineSubdv") && nbt.func_74779_i("mode").equals("line")
				&& !CommonProxy.uncollideableIds.contains(Block.func_149682_b(NBTUtil.func_190008_d(heldBrush.func_77978_p().func_74775_l("block")).func_177230_c()))) {
					heldBrush.func_77972_a(radius, playerIn);
					// With shift on, each click appends the player's current position as a control
					// point; with shift off, the collected points are turned into a line.
					if (nbt.func_74767_n("shift")) {
						// The first point creates the list and returns at once; later points fall
						// through to the save at the end of the method.
						if (!nbt.func_74764_b("linePoints")){
							NBTTagList pointList = new NBTTagList();
							NBTTagCompound pointBlock = NBTUtil.func_186859_a(playerIn.func_180425_c());
							pointList.func_74742_a(pointBlock);
							nbt.func_74782_a("linePoints", pointList); //add initial tag list
							heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);
						} else {
							// 10 is the NBT compound tag type, which matches the entries NBTUtil
							// writes for positions.
							nbt.func_150295_c("linePoints", 10).func_74742_a(NBTUtil.func_186859_a(playerIn.func_180425_c())); //add to tag list
						}
					} else { 
						if (nbt.func_74764_b("linePoints")) {

							ArrayList<BlockPos> poses = new ArrayList<BlockPos>();

							// Points are read from the stack's own compound. The list is removed
							// before any check, so even a rejected curve has to be collected
							// again.
							for (int i=0; i<heldBrush.func_77978_p().func_150295_c("linePoints", 10).func_74745_c(); i++) { 
								poses.add(NBTUtil.func_186861_c(heldBrush.func_77978_p().func_150295_c("linePoints", 10).func_150305_b(i))); 
							} 
							nbt.func_82580_o("linePoints"); //clear list

							// Too many points sends message 5 and draws nothing. For example, with
							// a limit of 8, collecting 9 points discards all of them.
							if (poses.size() > Config.maxCurveControlPoints) {
								if (playerIn instanceof EntityPlayerMP) {
									SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(5), (EntityPlayerMP)playerIn);
								}
								heldBrush.func_77982_d(nbt);
								return super.func_77659_a(worldIn, playerIn, handIn);
							}

							// A line needs at least two points, and a single point sends message
							// 4. The stored block is passed to LineMode in two argument positions.
							if (poses.size() > 1) {
								if (playerIn instanceof EntityPlayerMP) {
									IBlockState newBlock = NBTUtil.func_190008_d(heldBrush.func_77978_p().func_74775_l("block"));
									new LineMode((EntityPlayerMP) playerIn, worldIn, newBlock, poses, nbt.func_74762_e("lineSubdv"), nbt.func_74762_e("shapeThickness"), newBlock, 
												(brushType != brushTypes.natureshapers && brushType != brushTypes.avarus), (brushType == brushTypes.avarus));
								}
							} else {
								if (playerIn instanceof EntityPlayerMP) {
									SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(4), (EntityPlayerMP)playerIn);
								}
							}
						} else {
							// Finishing when no points were collected also sends message 4.
							if (playerIn instanceof EntityPlayerMP) {
								SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(4), (EntityPlayerMP)playerIn);
							}
						}
						heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);
					}
				} else {
					// This branch is reached both by the other modes and by line mode when its
					// requirements fail, so a miss ends the call here.
					if (startBlockRay == null) {
						heldBrush.func_77982_d(nbt);
						return super.func_77659_a(worldIn, playerIn, handIn);
					}
					// The hit block is the centre for every mode below.
					BlockPos startBlock = startBlockRay.func_178782_a();

					if (nbt.func_74779_i("mode").equals("naturalize")) {

						// Radius is always present by this point, because the clamp above writes
						// it when it is missing.
						if (nbt.func_74764_b("radius")) {
							heldBrush.func_77972_a(radius, playerIn);
							if (playerIn instanceof EntityPlayerMP) {
								new NaturalizeMode (startBlock, worldIn, (EntityPlayerMP) playerIn, (brushType != brushTypes.natureshapers && brushType != brushTypes.avarus), (brushType == brushTypes.avarus), nbt.func_74762_e("radius"));
							}
						}

						heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);

					} else  if (nbt.func_74764_b("block") && nbt.func_74779_i("mode").equals("shape") && (!nbt.func_74767_n("shift"))
							&& !CommonProxy.uncollideableIds.contains(Block.func_149682_b(NBTUtil.func_190008_d(heldBrush.func_77978_p().func_74775_l("block")).func_177230_c()))) {

						// Shape mode runs only with shift off and needs corners, thickness,
						// rotation and block stored; it also receives the hit face. This branch
						// takes no durability.
						if (nbt.func_74764_b("shapeCorners") &	nbt.func_74764_b("shapeThickness") &
								nbt.func_74764_b("shapeRotation") &	nbt.func_74764_b("block")) {
							if (playerIn instanceof EntityPlayerMP) {
								IBlockState newBlock = NBTUtil.func_190008_d(heldBrush.func_77978_p().func_74775_l("block"));
								new ShapeMode (worldIn, (EntityPlayerMP)playerIn, startBlock, startBlockRay.field_178784_b, (brushType != brushTypes.natureshapers && brushType != brushTypes.avarus),
											nbt.func_74762_e("shapeCorners"), nbt.func_74762_e("shapeThickness"), nbt.func_74762_e("radius"), 
											nbt.func_74762_e("shapeRotation"), nbt.func_74767_n("hollow"), newBlock, (brushType == brushTypes.avarus));
							}
						} else if (!nbt.func_74764_b("block")) {
							if (playerIn instanceof EntityPlayerMP) {
								SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(3), (EntityPlayerMP)playerIn);
							}
							heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);
						} 
						heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);

					} else if (nbt.func_74779_i("mode").equals("smoothen")) {

						// Smoothing is HeightmapModificationMode kind 0, and the hit face is
						// passed along with the centre.
						heldBrush.func_77972_a(radius, playerIn);
						if (playerIn instanceof EntityPlayerMP) {
							new HeightmapModificationMode(0, nbt.func_74762_e("radius"), startBlock, startBlockRay.field_178784_b, worldIn, (brushType != brushTypes.natureshapers && brushType != brushTypes.avarus), (brushType == brushTypes.avarus), (EntityPlayerMP)playerIn);
						}

						heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);

					} else if (nbt.func_74779_i("mode").equals("leveling")) {

						// Leveling uses kind 2 with shift on and kind 1 with shift off.
						heldBrush.func_77972_a(radius, playerIn);
						if (nbt.func_74767_n("shift")){
							if (playerIn instanceof EntityPlayerMP) {
								new HeightmapModificationMode(2, nbt.func_74762_e("radius"), startBlock, startBlockRay.field_178784_b, worldIn, (brushType != brushTypes.natureshapers && brushType != brushTypes.avarus), (brushType == brushTypes.avarus), (EntityPlayerMP)playerIn);
							}
						} else {
							if (playerIn instanceof EntityPlayerMP) {
								new HeightmapModificationMode(1, nbt.func_74762_e("radius"), startBlock, startBlockRay.field_178784_b, worldIn, (brushType != brushTypes.natureshapers && brushType != brushTypes.avarus), (brushType == brushTypes.avarus), (EntityPlayerMP)playerIn);
							}
						}
						
						heldBrush.func_77982_d(nbt); return super.func_77659_a(worldIn, playerIn, handIn);

					} else if (!nbt.func_74767_n("shift") && nbt.func_74764_b("block") && nbt.func_74779_i("mode").equals("build")) {

						// Build runs only on the server side and needs shift off and a stored
						// block.
						if (!worldIn.field_72995_K) {

							// Each build gets its own action, tied to this world through its in
							// field.
							thisAction = new WorldModAction(); thisAction.in = worldIn;

							ArrayList<BlockPos> modifiedBlockPoses = new ArrayList<BlockPos>();

							heldBrush.func_77972_a(radius, playerIn);
	
							// Compares squared distances so that no square roots are needed.
							double radiusSq = radius*radius;
							BlockPos pos;	
							World world = playerIn.field_70170_p;
							IBlockState newBlock = NBTUtil.func_190008_d(heldBrush.func_77978_p().func_74775_l("block"));
			
							// Only the non-negative octant is scanned; the switch below mirrors
							// each offset into all eight octants.
							for (int x = 0; x<=radius; x++) {
		
								for (int y = 0; y<=radius; y++) {
			
									for (int z = 0; z<=radius; z++) {
		
										double dSq = (x*x+y*y+z*z);
		
										// Keeps offsets inside the ball. For radius 3, (2,2,1) has
										// a squared distance of 9 and is kept, while (2,2,2) has
										// 12 and is skipped.
										if (!(dSq>radiusSq)){
		
											// Hollow mode keeps only shell cells. It skips cells
											// closer than radius-1 and cells whose outward
											// neighbour on every axis is still inside. For radius
											// 3, (1,1,1) gives 3 < 4 and is skipped; (2,2,0) has
											// neighbour (3,2,0) at 13 > 9, so it stays.
											if (	nbt.func_74767_n("hollow") && 
													(dSq<(radius-1.0)*(radius-1.0) || 
													((Math.pow(x+1, 2)+Math.pow(y, 2)+Math.pow(z, 2))<=radiusSq && 
													(Math.pow(x, 2)+Math.pow(y+1, 2)+Math.pow(z, 2))<=radiusSq && 
													(Math.pow(x, 2)+Math.pow(y, 2)+Math.pow(z+1, 2))<=radiusSq))
												) { continue; }

											// For solid fills above radius 2, break ends the z
											// loop once any coordinate equals radius. Inside the
											// ball this happens only at the axis tips, such as
											// (0,0,3), (0,3,0) and (3,0,0) for radius 3, so those
											// six mirrored cells are left out.
											if (!nbt.func_74767_n("hollow") && radius > 2 && (z == radius || y == radius || x == radius)) { break; }
			
											// An offset with a zero coordinate maps to the same
											// position in several cases, so a case that mirrors a
											// zero coordinate is skipped and each position is
											// added once.
											for(int s=0; s<=7; s++) { // axial position
												// For example, (1,0,0) passes only cases 0 and 1,
												// giving x+1 and x-1, and (0,0,0) passes only case
												// 0.
												if ((x == 0 && (s == 1 || s == 4 || s == 6 || s == 7)) || (y == 0 && (s == 2 || s == 4 || s == 5 || s == 7))
														|| (z == 0 && (s == 3 || s == 5 || s == 6 || s == 7))) { continue; }
				
												switch(s) {
													case 0: pos = new BlockPos(startBlock.func_177958_n() + x, startBlock.func_177956_o() + y, startBlock.func_177952_p() + z); break;
													case 1: pos = new BlockPos(startBlock.func_177958_n() - x, startBlock.func_177956_o() + y, startBlock.func_177952_p() + z); break;
													case 2: pos = new BlockPos(startBlock.func_177958_n() + x, startBlock.func_177956_o() - y, startBlock.func_177952_p() + z); break;
													case 3: pos = new BlockPos(startBlock.func_177958_n() + x, startBlock.func_177956_o() + y, startBlock.func_177952_p() - z); break;
													case 4: pos = new BlockPos(startBlock.func_177958_n() - x, startBlock.func_177956_o() - y, startBlock.func_177952_p() + z); break;
													case 5: pos = new BlockPos(startBlock.func_177958_n() + x, startBlock.func_177956_o() - y, startBlock.func_177952_p() - z); break;
													case 6: pos = new BlockPos(startBlock.func_177958_n() - x, startBlock.func_177956_o() + y, startBlock.func_177952_p() - z); break;
													case 7: pos = new BlockPos(startBlock.func_177958_n() - x, startBlock.func_177956_o() - y, startBlock.func_177952_p() - z); break;
													default: pos = null; break;
												} 	
  
												// Only positions whose current block ID is in
												// uncollideableIds are collected; all other
												// positions stay untouched.
												if (CommonProxy.uncollideableIds.contains(Block.func_149682_b(world.func_180495_p(pos).func_177230_c()))) {
													modifiedBlockPoses.add(pos);
												}
											}
										}
									}
								}
							}
							boolean cannotModifyMessage = false;
							if (newBlock != null) {
									// Each position is posted as a PlaceEvent first. If a listener
									// cancels it, the loop stops and message 2 is sent, while
									// blocks already placed stay placed and recorded.
									for (int i=0; i < modifiedBlockPoses.size(); i++) {
										//Check with other mods if we can even replace the blocks
										BlockEvent.PlaceEvent e = new BlockEvent.PlaceEvent(new BlockSnapshot(worldIn, modifiedBlockPoses.get(i), newBlock), Block.func_149729_e(0).func_176223_P(), playerIn, handIn);
										if (MinecraftForge.EVENT_BUS.post(e)) { cannotModifyMessage = true; break; }
										// Positions that already hold the exact new state are
										// skipped and cost nothing.
										if(world.func_180495_p(modifiedBlockPoses.get(i)) != newBlock) {
											// If func_184812_l_ is true or the tier is avarus,
											// placement uses no inventory. Otherwise consumeItem
											// must succeed for the block's pick-block stack, with
											// 15 for natureshapers and 100 for other tiers as its
											// last argument; if it fails, that position is left
											// unchanged.
											if (playerIn.func_184812_l_() || brushType == brushTypes.avarus) {
												//Omnipotent players!
												thisAction.placedBlocks.add(new ModifiedBlock(newBlock, modifiedBlockPoses.get(i)));
												worldIn.func_175656_a(modifiedBlockPoses.get(i), newBlock);
											} else if ( !(playerIn.func_184812_l_()) && 
														InventoryUtils.consumeItem((EntityPlayerMP)(playerIn), 
														newBlock.func_177230_c().getPickBlock(newBlock, null, worldIn, modifiedBlockPoses.get(i), playerIn),
														(brushType == brushTypes.natureshapers) ? 15 : 100)) {
												worldIn.func_175656_a(modifiedBlockPoses.get(i), newBlock);
												thisAction.placedBlocks.add(new ModifiedBlock(newBlock, modifiedBlockPoses.get(i)));
											}
										}
									}
							} 
							if (cannotModifyMessage) { SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(2), (EntityPlayerMP)playerIn); }
							// placedLenght stores the number of recorded placements.
							thisAction.placedLenght = thisAction.placedBlocks.size();

							// For natureshapers and avarus, undo gives no items back.
							if (brushType == brushTypes.natureshapers || brushType == brushTypes.avarus) { thisAction.doesReturnItemsOnUndo = false; }
							
							// The action goes to the undo store for this player.
							if (playerIn instanceof EntityPlayerMP) { CommonProxy.undo.addUndoAction(thisAction, (EntityPlayerMP) playerIn); }
						}
					}
				}
			// Reached by line point appends, builds and any mode string that matches no branch.
			heldBrush.func_77982_d(nbt);
			return super.func_77659_a (worldIn, playerIn, handIn);
		}
		
	/**
	 * Casts a ray from the eye position along the look vector for range blocks and returns the
	 * world's hit result, or null when nothing is hit, which func_77659_a treats as no target. For
	 * example, looking straight down from an eye at y 70 with range 40 ends the ray at y 30.
	 */
	public static RayTraceResult playerRayTrace(EntityPlayer player, float range) {
		World world = player.field_70170_p;
		Vec3d lookAngle = player.func_70040_Z();
		Vec3d rayStart = new Vec3d(player.field_70165_t, player.field_70163_u+player.func_70047_e(), player.field_70161_v);
		Vec3d rayEnd = new Vec3d(player.field_70165_t+lookAngle.field_72450_a*range, player.field_70163_u+player.func_70047_e()+lookAngle.field_72448_b*range, player.field_70161_v+lookAngle.field_72449_c*range);
		return world.func_147447_a(rayStart, rayEnd, false, false, false);
	}
	
	/**
	 * Returns true only for avarus.
	 */
	@Override
	public boolean func_77636_d(ItemStack stack) {
		if (brushType == brushTypes.avarus) { return true; } else { return false; }
	}

	/**
	 * Block-click handler: with shift on, it samples the clicked block's state into "block"; with
	 * shift off, it only makes sure the stack has NBT. Its defaults match the right-click ones
	 * except that shapeThickness is not set.
	 */
	@Override
	public EnumActionResult func_180614_a (EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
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

		if (nbt.func_74767_n("shift")) {
			NBTTagCompound block = new NBTTagCompound();
			NBTUtil.func_190009_a(block, worldIn.func_180495_p(pos));

			// natureshapers accepts only blocks whose registry name matches an allowedNatureBlocks
			// entry; for any other block the stored block stays as it was.
			if (brushType == brushTypes.natureshapers) {
				for (int i=0; i<allowedNatureBlocks.length; i++) {
					if (worldIn.func_180495_p(pos).func_177230_c().getRegistryName() == allowedNatureBlocks[i].getRegistryName()) {
						nbt.func_74782_a("block", block);
						break;
					}
				}
			} else {
				nbt.func_74782_a("block", block);
			}
		}

		heldBrush.func_77982_d(nbt);
		return super.func_180614_a(player, worldIn, pos, hand, facing, hitX, hitY, hitZ);
	}

	/**
	 * Each tier gets a stack limit of 1 and its own range, from 40 for wood up to 200 for avarus.
	 */
	public Brush(brushTypes bType) {
		super.setCreativeTab(CreativeTabs.field_78040_i);
		
		brushType = bType;
		func_77625_d(1);
		
		name = bType.name() + "_brush";
		
		// Only wood, iron, gold, diamond and natureshapers call func_77656_e, with 60, 100, 170,
		// 240 and 240; the other tiers keep the base value.
		switch (bType) {
			case wood:
				func_77656_e(60);
				maxRange = 40;
				break;
			case iron:
				func_77656_e(100);
				maxRange = 65;
				break;
			case gold:
				func_77656_e(170);
				maxRange = 80;
				break;
			case diamond:
				func_77656_e(240);
				maxRange = 120;
				break;
			case fluix:
				maxRange = 160;
				break;
			case signalum:
				maxRange = 160;
				break;
			case elementium:
				maxRange = 160;
				break;
			case starmetal:
				maxRange = 160;
				break;
			case thaumium:	
				maxRange = 160;
				break;
			case natureshapers:
				func_77656_e(240);
				maxRange = 120;
				break;
			case avarus:
				maxRange = 200;
				break;
		}

		// Both names derive from the tier, so each tier registers as a separate item.
		func_77655_b(bType.name()+"_brush"); // sets unlocalized name
		setRegistryName(bType.name()+"_brush"); // sets the registry name
	}
}
