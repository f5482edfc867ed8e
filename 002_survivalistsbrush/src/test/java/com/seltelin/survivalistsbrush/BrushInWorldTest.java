/*
 * Tests the brush items end to end in a server world. Each test builds a fresh host and drives the
 * held brush through right clicks and integer codes sent to the server. It then checks the held
 * item's tag, the blocks in the world, the player's inventory and the reply codes sent back. The
 * ready helper lays stone ground and prepares a tagged brush. placed measures a build by
 * subtracting that ground from the world snapshot. The event-bus subscribers declared here cancel
 * or count block placements, so the brush's handling of protected terrain can be tested.
 */
package com.seltelin.survivalistsbrush;

import static org.junit.jupiter.api.Assertions.*;

import com.seltelin.survivalistsbrush.packets.HandlerBrushShiftPress;
import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.PacketWorldModAction;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;

/** The brush used by a player in a server world: pick, settings, build, undo, refusals. */
class BrushInWorldTest {
    /**
     * Top layer of the ground laid by ready; the brush is aimed here, so builds grow around and
     * above this point.
     */
    static final BlockPos HIT = new BlockPos(0, 63, 0);
    static final IBlockState STONE = BrushHost.state("stone");

    /** Flat stone ground up to y 63, a brush in hand with stone picked and shift off, aimed at HIT. */
    static BrushHost ready(BrushHost host, Brush brush) {
        // Covers x -40..40, y 60..63 and z -8..8, which is 81 by 4 by 17 positions: the ground
        // count that placed subtracts. The wide x range leaves room for builds spaced ten blocks
        // apart along x in the undo-queue test.
        host.world.fill(new BlockPos(-40, 60, -8), new BlockPos(40, 63, 8), STONE);
        host.hold(brush);
        // The first click on a block tags the brush with stone picked and shift set true (see the
        // first test), so shift is cleared afterwards to leave a plain building brush.
        host.click(HIT);
        host.heldTag().func_74757_a("shift", false);
        host.lookDownAt(HIT);
        return host;
    }

    /**
     * Snapshot entries beyond the 81 * 17 * 4 = 5508 positions laid by ready, so the result is the
     * net number of blocks a build added while that ground stays in place.
     */
    static int placed(BrushHost host) { return host.world.snapshot().size() - 81 * 17 * 4; }

    /**
     * Bedrock sits on the stone, so the second click hits a block other than stone. The first
     * click turned shift on; code 0 turns it off, so the wood brush keeps stone. The natureshapers
     * is freshly tagged with shift on and still keeps stone, because bedrock is not on its nature
     * list.
     */
    @Test
    void pickingABlockStoresItOnlyWithShiftOnAndOnlyNatureBlocksForNatureshapers() {
        BrushHost host = new BrushHost(Side.CLIENT);
        host.world.func_175656_a(HIT, STONE);
        host.world.func_175656_a(HIT.func_177984_a(), BrushHost.state("bedrock"));
        host.hold(ModItems.woodBrush);
        host.click(HIT);
        NBTTagCompound tag = host.heldTag();
        assertEquals("build", tag.func_74779_i("mode"));
        assertEquals(3, tag.func_74762_e("radius"));
        assertTrue(tag.func_74767_n("shift"));
        assertEquals("minecraft:stone", tag.func_74775_l("block").func_74779_i("Name"));
        host.send(0);
        host.click(HIT.func_177984_a());
        assertEquals("minecraft:stone", host.heldTag().func_74775_l("block").func_74779_i("Name"), "shift off keeps the block");

        host.hold(ModItems.natureshapers);
        host.click(HIT);
        host.click(HIT.func_177984_a());
        assertEquals("minecraft:stone", host.heldTag().func_74775_l("block").func_74779_i("Name"), "bedrock is no nature block");
    }

    /**
     * Traces the codes: 0 flips shift, and 1 then grows the radius (3 to 4) with shift off or
     * shrinks it with shift on. Four shrinks from 4 go 3, 2, 1 and hold at 1. Code 4 shrinks with
     * a floor of 1, 3 grows up to Config.maxRadius, 5 and 6 set hollow on and off, and 7 to 10
     * pick the four plain modes.
     */
    @Test
    void theServerChangesTheHeldBrushByCode() {
        BrushHost host = new BrushHost(Side.CLIENT);
        host.hold(ModItems.woodBrush);
        host.click(HIT);
        host.send(0);
        host.send(1);
        assertEquals(4, host.heldTag().func_74762_e("radius"), "shift off grows");
        host.send(0);
        host.send(1);
        host.send(1);
        host.send(1);
        host.send(1);
        assertEquals(1, host.heldTag().func_74762_e("radius"), "shift on shrinks, not below 1");
        host.send(4);
        assertEquals(1, host.heldTag().func_74762_e("radius"));
        // The radius is put straight at the configured cap, so code 3 can be shown not to pass it.
        host.heldTag().func_74768_a("radius", Config.maxRadius);
        host.send(3);
        assertEquals(Config.maxRadius, host.heldTag().func_74762_e("radius"));
        host.send(4);
        assertEquals(Config.maxRadius - 1, host.heldTag().func_74762_e("radius"));
        host.send(5);
        assertTrue(host.heldTag().func_74767_n("hollow"));
        host.send(6);
        assertFalse(host.heldTag().func_74767_n("hollow"));
        String[] modes = {"build", "smoothen", "naturalize", "leveling"};
        for (int code = 7; code <= 10; code++) {
            host.send(code);
            assertEquals(modes[code - 7], host.heldTag().func_74779_i("mode"));
        }
        // A four-value packet whose first value is -1 selects shape mode and carries corners,
        // thickness and rotation in that order.
        host.send(-1, 5, 2, 45);
        assertEquals("shape", host.heldTag().func_74779_i("mode"));
        assertEquals(5, host.heldTag().func_74762_e("shapeCorners"));
        assertEquals(2, host.heldTag().func_74762_e("shapeThickness"));
        assertEquals(45, host.heldTag().func_74762_e("shapeRotation"));
        // A three-value packet with code 11 selects line mode and carries thickness, then
        // subdivisions.
        host.send(11, 3, 2);
        assertEquals("line", host.heldTag().func_74779_i("mode"));
        assertEquals(3, host.heldTag().func_74762_e("shapeThickness"));
        assertEquals(2, host.heldTag().func_74762_e("lineSubdv"));

        // A plain stone item with an empty tag: code 0 must not write shift into the tag of an
        // item that is not a brush.
        ItemStack stone = host.hold(Item.func_150898_a(STONE.func_177230_c()));
        stone.func_77982_d(new NBTTagCompound());
        host.send(0);
        assertFalse(stone.func_77978_p().func_74764_b("shift"), "not a brush: left alone");
    }

    /**
     * With no stone the use still wears the brush by 3, its radius, but places nothing. With 64
     * stone in slot 1 it places 46 and takes exactly that many. In the hollow case the only stone
     * lies in an item handler attached to a log in slot 5, so the drop there shows the brush also
     * draws from containers in the inventory.
     */
    @Test
    void buildingFillsTheSphereWithBlocksFromTheInventoryOrAContainer() {
        BrushHost host = ready(new BrushHost(Side.CLIENT), ModItems.woodBrush);
        host.use();
        assertEquals(0, placed(host), "holding no stone, nothing is placed");
        assertEquals(3, host.player.func_184614_ca().getItemDamage(), "the brush wears by the radius");

        host.give(1, BrushHost.stack("stone", 64));
        host.use();
        int filled = placed(host);
        assertEquals(46, filled);
        assertEquals(64 - 46, host.count("stone"));
        // Every block above the ground must lie within two blocks of HIT along x.
        for (Map.Entry<BlockPos, IBlockState> block : host.world.snapshot().entrySet())
            assertTrue(block.getKey().func_177956_o() <= 63 || Math.abs(block.getKey().func_177958_n()) <= 2, "inside the sphere");

        BrushHost hollow = ready(new BrushHost(Side.CLIENT), ModItems.woodBrush);
        net.minecraftforge.items.ItemStackHandler backpack = new net.minecraftforge.items.ItemStackHandler(2);
        backpack.setStackInSlot(1, BrushHost.stack("stone", 64));
        hollow.give(5, new ItemStack(Item.func_150898_a(BrushHost.state("log").func_177230_c()))
                .attachCapability(net.minecraftforge.items.CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, backpack));
        hollow.send(5);
        hollow.use();
        int hollowCount = placed(hollow);
        assertTrue(hollowCount > 0 && hollowCount != filled, "hollow gives another count: " + hollowCount);
        assertEquals(64 - hollowCount, backpack.getStackInSlot(1).func_190916_E(), "taken from the container");
    }

    /**
     * Creative mode lets an iron brush build 46 blocks with no stone and no wear, and the Counter
     * sees one placement event per block. The avarus brush, present because avaritia is loaded,
     * builds the same 46 in survival with an empty inventory.
     */
    @Test
    void creativePlayersAndTheAvarusBrushBuildWithoutItems() {
        BrushHost creative = ready(new BrushHost(Side.CLIENT), ModItems.iron);
        creative.player.capabilities.isCreativeMode = true;
        Counter counter = new Counter();
        MinecraftForge.EVENT_BUS.register(counter);
        creative.use();
        assertEquals(46, placed(creative));
        assertEquals(46, counter.placeEvents, "one placement event a block");
        assertEquals(0, creative.player.func_184614_ca().getItemDamage());

        BrushHost avarus = ready(new BrushHost(Side.CLIENT, "avaritia"), ModItems.avarus);
        avarus.use();
        assertEquals(46, placed(avarus));
    }

    /**
     * Code 2 asks for an undo, and with nothing built the server answers code 6. After a 46-block
     * build the block above HIT is cleared by hand. The undo then removes the remaining 45 and
     * spawns stone items at the player's height, one for each block it removed.
     */
    @Test
    void undoRemovesTheLastBuildAndReturnsItsItems() {
        BrushHost host = ready(new BrushHost(Side.CLIENT), ModItems.woodBrush);
        host.send(2);
        assertEquals(host.codes(6), host.messages(), "nothing to undo");
        host.give(1, BrushHost.stack("stone", 64));
        host.use();
        host.world.func_175656_a(HIT.func_177984_a(), BrushHost.state("air")); // mined before the undo
        host.send(2);
        assertEquals(0, placed(host));
        int returned = 0;
        for (Entity entity : host.world.loadedEntityList) {
            assertSame(Item.func_150898_a(STONE.func_177230_c()), ((EntityItem) entity).getItem().func_77973_b());
            assertEquals(host.player.field_70163_u, entity.field_70163_u);
            returned += ((EntityItem) entity).getItem().func_190916_E();
        }
        assertEquals(45, returned, "no item for the mined block");
    }

    @Test
    void onlyTheLastMaxUndoActionsCanBeUndone() {
        // maxUndoActions is set to 3 and four creative builds are made ten blocks apart on x.
        // Three undos empty the queue while the first build at x 0 stays: 46 placed, and stone
        // still above the origin. The fourth undo gets code 6.
        BrushHost host = ready(new BrushHost(Side.CLIENT, false, 0, new String[]{"    I:maxUndoActions=3"}), ModItems.diamond);
        host.player.capabilities.isCreativeMode = true;
        for (int x = 0; x < 4; x++) {
            host.lookDownAt(new BlockPos(x * 10, 63, 0));
            host.use();
        }
        for (int i = 0; i < 3; i++) host.send(2);
        assertEquals(46, placed(host), "the first build fell off the queue of " + Config.maxUndoActions);
        assertEquals(STONE, host.world.func_180495_p(new BlockPos(0, 64, 0)));
        host.send(2);
        assertEquals(host.codes(6), host.messages());
    }

    @Test
    void refusesNonOpsOnADedicatedServerAndBannedDimensions() {
        // On a dedicated server with onlyOperators set, a creative player who is not an op is
        // refused with code 0 and nothing is placed.
        BrushHost server = ready(new BrushHost(Side.SERVER, true, 0, new String[]{"    B:onlyOperators=true"}), ModItems.woodBrush);
        server.player.capabilities.isCreativeMode = true;
        server.use();
        assertEquals(server.codes(0), server.messages());
        assertEquals(0, placed(server));
        // Once Steve's name is in this server list, the next use builds all 46, so this is the
        // list the operator check consults.
        server.server.func_184103_al().func_152603_m().add("Steve");
        // Calls the handler directly with a server-side context instead of going through the
        // network wrapper; code 6 sets hollow to false, as in the code test.
        new HandlerBrushShiftPress().onMessage(new PacketInt(6), new MessageContext(server.player.connection, Side.SERVER));
        server.use();
        assertEquals(46, placed(server), "an op builds");

        // Dimension -1 is in the banned list parsed from the settings line, so the use answers
        // code 1 and places nothing.
        BrushHost nether = ready(new BrushHost(Side.CLIENT, false, -1, new String[]{"    S:bannedWorlds=1, -1"}), ModItems.woodBrush);
        nether.player.capabilities.isCreativeMode = true;
        nether.use();
        assertEquals(nether.codes(1), nether.messages());
        assertEquals(0, placed(nether));
    }

    /**
     * Cancels every placement above y 64, so a build around HIT, whose ground tops out at 63, can
     * only place into the layer at 64.
     */
    public static class Protector {
        @SubscribeEvent
        public void protect(BlockEvent.PlaceEvent e) {
            if (e.getPos().func_177956_o() > 64) e.setCanceled(true);
        }
    }

    /**
     * Counts the placement events posted on the Forge bus while it is registered.
     */
    public static class Counter {
        int placeEvents;

        @SubscribeEvent
        public void count(BlockEvent.PlaceEvent e) { placeEvents++; }
    }

    /**
     * A cancelled placement makes the server send code 2 and stop. Fewer than 25 blocks get placed
     * and none above y 64.
     */
    @Test
    void stopsWhereAHandlerProtectsTheTerrain() {
        BrushHost host = ready(new BrushHost(Side.CLIENT), ModItems.woodBrush);
        host.player.capabilities.isCreativeMode = true;
        MinecraftForge.EVENT_BUS.register(new Protector());
        host.use();
        assertEquals(host.codes(2), host.messages());
        assertTrue(placed(host) < 25);
        for (BlockPos pos : host.world.snapshot().keySet()) assertTrue(pos.func_177956_o() <= 64);
    }

    /**
     * Posting the logged-out event clears the player's undo history, so a later undo answers code
     * 6 and all 46 built blocks stay.
     */
    @Test
    void leavingDropsTheUndoHistory() {
        BrushHost host = ready(new BrushHost(Side.CLIENT), ModItems.woodBrush);
        host.player.capabilities.isCreativeMode = true;
        host.use();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(host.player));
        host.send(2);
        assertEquals(host.codes(6), host.messages());
        assertEquals(46, placed(host));
    }

    /**
     * A PacketWorldModAction sent to the server reverses the action it carries. Each placed block
     * at a and b becomes air and comes back to the player as stone. The removed dirt at c is put
     * back, using up the single dirt item in the inventory.
     */
    @Test
    void aPushedUndoTakesItsBlocksBackOutOfTheWorld() {
        BrushHost host = new BrushHost(Side.CLIENT);
        BlockPos a = new BlockPos(1, 64, 1), b = new BlockPos(2, 64, 1), c = new BlockPos(3, 64, 1);
        host.world.func_175656_a(a, STONE);
        host.world.func_175656_a(b, STONE);
        host.give(3, BrushHost.stack("dirt", 1));
        WorldModAction act = new WorldModAction();
        act.placedBlocks.add(new ModifiedBlock(STONE, a));
        act.placedBlocks.add(new ModifiedBlock(STONE, b));
        act.removedBlocks.add(new ModifiedBlock(BrushHost.state("dirt"), c));
        SurvBrushPacketHandler.nWrp.sendToServer(new PacketWorldModAction(act));
        assertEquals(BrushHost.state("air"), host.world.func_180495_p(a));
        assertEquals(BrushHost.state("air"), host.world.func_180495_p(b));
        assertEquals(2, host.count("stone"), "the placed blocks come back as items");
        assertEquals(BrushHost.state("dirt"), host.world.func_180495_p(c));
        assertEquals(0, host.count("dirt"));
    }
}
