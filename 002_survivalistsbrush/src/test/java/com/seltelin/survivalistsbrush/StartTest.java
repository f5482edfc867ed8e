/*
 * Checks the mod's start on each side: which proxy and event handlers are in place, message
 * delivery in both directions, the settings file written and the values read back clamped. It also
 * checks which brushes register for the partner mods present, and the nature block list filled in
 * post-init. Each test creates new hosts, and each host starts the mod again and resets the static
 * state the assertions read.
 */
package com.seltelin.survivalistsbrush;

import static org.junit.jupiter.api.Assertions.*;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;

/** The mod's start through the stand-in's loader: proxies, messages, keys, settings, items. */
class StartTest {
    @Test
    void loadsOnTheClientAndOnADedicatedServer() {
        // Cleared so that the assertion proves preInit set the logger again.
        SurvivalistsBrush.logger = null;
        BrushHost client = new BrushHost(Side.CLIENT);
        assertNotNull(SurvivalistsBrush.logger);
        assertSame(ClientProxy.class, SurvivalistsBrush.proxy.getClass());
        // A client start leaves three key bindings registered, while the dedicated-server start
        // below leaves none.
        assertEquals(3, ClientRegistry.keyBindings().size());
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(ModServersideEventHandlers.class));
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(ModClientsideEventHandlers.class));
        client.hold(ModItems.woodBrush);
        // A click at the origin tags the brush with shift on, so shift reading false after code 0
        // shows the message reached the server handler.
        client.click(new net.minecraft.util.math.BlockPos(0, 0, 0));
        client.send(0);
        assertFalse(client.heldTag().func_74767_n("shift"), "the server handler got code 0");

        SurvivalistsBrush.logger = null;
        BrushHost server = new BrushHost(Side.SERVER, true, 0, null);
        assertNotNull(SurvivalistsBrush.logger);
        assertSame(CommonProxy.class, SurvivalistsBrush.proxy.getClass());
        assertTrue(ClientRegistry.keyBindings().isEmpty());
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(ModServersideEventHandlers.class));
        assertFalse(MinecraftForge.EVENT_BUS.isRegistered(ModClientsideEventHandlers.class));
        // The reply is recorded on the player's connection, where messages() reads it back.
        SurvBrushPacketHandler.nWrp.sendTo(new PacketInt(6), server.player);
        assertEquals(server.codes(6), server.messages());
    }

    /**
     * A start without a settings file writes the defaults listed here. A file with maxRadius 100
     * and maxUndoActions 1 is clamped to 50 and 3, and "-1,1" for bannedWorlds is parsed into the
     * list -1, 1.
     */
    @Test
    void writesDefaultSettingsAndClampsTheOnesRead() throws IOException {
        BrushHost fresh = new BrushHost(Side.SERVER);
        String written = new String(Files.readAllBytes(new File(fresh.configDir, "SurvivalistsBrush.cfg").toPath()));
        for (String line : new String[]{"S:bannedWorlds=", "B:onlyOperators=false", "I:maxRadius=24", "I:maxUndoActions=15",
                "I:maxCurveControlPoints=40", "I:maxDistBetweenControlPoints=80", "B:avarusBrush=false"})
            assertTrue(written.contains(line), line);
        assertTrue(Config.bannedWorlds.isEmpty());

        new BrushHost(Side.SERVER, false, 0, new String[]{"    I:maxRadius=100", "    I:maxUndoActions=1", "    S:bannedWorlds=-1,1"});
        assertEquals(50, Config.maxRadius);
        assertEquals(3, Config.maxUndoActions);
        assertEquals(Arrays.asList(-1, 1), Config.bannedWorlds);
    }

    /**
     * Registry names of the items held by the loader, in its key order.
     */
    private static List<String> registered() {
        List<String> names = new ArrayList<>();
        for (ResourceLocation name : Loader.items().getKeys()) names.add(name.toString());
        return names;
    }

    /**
     * With no partner mods exactly five brushes register, in this order, and every partner flag
     * stays false. With appliedenergistics2 and avaritia seven register, including fluix and
     * avarus, and aeL turns true. avL stays false until avarusBrush=true is set. Each item's
     * inventory model location is its registry name plus #inventory.
     */
    @Test
    void registersTheBrushesOfThePartnerModsPresent() {
        new BrushHost(Side.SERVER);
        assertEquals(Arrays.asList("survivalistsbrush:wood_brush", "survivalistsbrush:iron_brush", "survivalistsbrush:gold_brush",
                "survivalistsbrush:diamond_brush", "survivalistsbrush:natureshapers_brush"), registered());
        assertFalse(CommonProxy.aeL || CommonProxy.avL || CommonProxy.asL || CommonProxy.boL || CommonProxy.tcL || CommonProxy.thL);

        new BrushHost(Side.CLIENT, "appliedenergistics2", "avaritia");
        assertEquals(7, registered().size());
        assertTrue(registered().containsAll(Arrays.asList("survivalistsbrush:fluix_brush", "survivalistsbrush:avarus_brush")));
        assertTrue(CommonProxy.aeL);
        assertFalse(CommonProxy.avL, "avarusBrush is off by default");
        for (ResourceLocation name : Loader.items().getKeys()) {
            Item item = Loader.items().getValue(name);
            assertEquals(name + "#inventory", String.valueOf(ModelLoader.getModelLocation(item, 0)));
        }

        new BrushHost(Side.SERVER, false, 0, new String[]{"    B:avarusBrush=true"}, "avaritia");
        assertTrue(CommonProxy.avL);
        assertFalse(CommonProxy.aeL);
    }

    /**
     * Post-init fills the nature block array with 13 blocks, none null and end stone last.
     */
    @Test
    void listsTheNatureBlocksAfterPostInit() {
        Brush.allowedNatureBlocks = null;
        new BrushHost(Side.SERVER);
        assertEquals(13, Brush.allowedNatureBlocks.length);
        for (Block block : Brush.allowedNatureBlocks) assertNotNull(block);
        assertSame(Block.func_149684_b("minecraft:end_stone"), Brush.allowedNatureBlocks[12]);
    }
}
