package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Test host: starts the mod through the stand-in's loader, as a fresh game would, then plays one
 * player ("Steve") in a server world. On the client side that player is also the client's player.
 */
public class BrushHost {
    public final File configDir;
    public final MinecraftServer server;
    public final WorldServer world;
    public final EntityPlayerMP player;

    public BrushHost(Side side, String... partnerMods) { this(side, false, 0, null, partnerMods); }

    /** configLines, when given, are the settings file's "general" entries written before start. */
    public BrushHost(Side side, boolean dedicated, int dimension, String[] configLines, String... partnerMods) {
        try {
            configDir = Files.createTempDirectory("brush-config").toFile();
            configDir.deleteOnExit();
            new File(configDir, "SurvivalistsBrush.cfg").deleteOnExit();
            if (configLines != null)
                Files.write(new File(configDir, "SurvivalistsBrush.cfg").toPath(),
                        ("general {\n" + String.join("\n", configLines) + "\n}\n").getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        CommonProxy.aeL = CommonProxy.avL = CommonProxy.asL = CommonProxy.boL = CommonProxy.tcL = CommonProxy.thL = false;
        Config.bannedWorlds.clear();
        CommonProxy.undo = new UndoFeatures();
        Loader.load(SurvivalistsBrush.class, side, configDir, partnerMods);
        server = new MinecraftServer(dedicated);
        world = new WorldServer(server, dimension);
        player = new EntityPlayerMP(world, "Steve");
        if (Minecraft.func_71410_x() != null) Minecraft.func_71410_x().field_71439_g = player;
    }

    public static IBlockState state(String name) { return Block.func_149684_b(name).func_176223_P(); }

    public static ItemStack stack(String block, int count) { return new ItemStack(Block.func_149684_b(block), count); }

    /** Puts a new stack of the item in the first hotbar slot and selects it. */
    public ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.field_71071_by.setInventorySlotContents(0, stack);
        player.field_71071_by.currentItem = 0;
        return stack;
    }

    /** The tag of the stack in the player's main hand. */
    public NBTTagCompound heldTag() { return player.func_184614_ca().func_77978_p(); }

    public void give(int slot, ItemStack stack) { player.field_71071_by.setInventorySlotContents(slot, stack); }

    public int count(String block) { return player.field_71071_by.count(stack(block, 1)); }

    /** Stands the player a few blocks above the block, looking straight down at it. */
    public void lookDownAt(BlockPos pos) {
        player.setPositionAndRotation(pos.func_177958_n() + 0.5, pos.func_177956_o() + 3, pos.func_177952_p() + 0.5, 0, 90);
    }

    /** A right click on the block, as Minecraft calls it. */
    public void click(BlockPos pos) {
        player.func_184614_ca().func_77973_b().func_180614_a(player, world, pos, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
    }

    /** A right click in the air, as Minecraft calls it. */
    public void use() {
        player.func_184614_ca().func_77973_b().func_77659_a(world, player, EnumHand.MAIN_HAND);
    }

    /** Sends the packet from the client to the server, as the keys and the radial menu do. */
    public void send(int... values) {
        PacketInt packet = values.length == 1 ? new PacketInt(values[0]) : values.length == 3 ? new PacketInt(values[0], values[1], values[2])
                : new PacketInt(values[0], values[1], values[2], values[3]);
        SurvBrushPacketHandler.nWrp.sendToServer(packet);
    }

    /** The codes of the messages that the server sent to the player. */
    public List<Integer> messages() {
        return player.connection.sentToClient.stream().map(m -> ((PacketInt) m).type).collect(Collectors.toList());
    }

    public List<Integer> codes(Integer... codes) { return Arrays.asList(codes); }
}
