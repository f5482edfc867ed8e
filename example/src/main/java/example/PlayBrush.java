/*
 * Runs one scripted session with the brush. The mod is loaded as a client, and a 17x17 stone slab
 * is built from y 60 to 63. A player holding the wood brush and 64 stone becomes the client
 * player, then clicks the slab to store stone and presses Z. The player then uses the brush
 * looking down, presses C, and clicks the menu button whose label matches the translated undo
 * text. The snapshot size taken just before the use measures both what the build added and what
 * undo left.
 */
package example;

import com.seltelin.survivalistsbrush.ModItems;
import com.seltelin.survivalistsbrush.SurvivalistsBrush;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import org.lwjgl.input.Keyboard;

/**
 * The host's part: loads the mod through the stand-in's loader as a client, then plays one player
 * in a stand-in world for a few steps with the mod's own classes.
 */
public class PlayBrush {
    public static void main(String[] args) throws Exception {
        // This is set before Loader.load runs, so the property is already in place while the mod
        // loads.
        System.setProperty("standin.side", "client");
        Loader.load(SurvivalistsBrush.class);
        System.out.println("Loaded; registered items: " + Loader.items().getKeys());

        WorldServer world = new WorldServer(new MinecraftServer(false), 0);
        world.fill(new BlockPos(-8, 60, -8), new BlockPos(8, 63, 8), Block.func_149684_b("minecraft:stone").func_176223_P());
        EntityPlayerMP player = new EntityPlayerMP(world, "Steve");
        // Making Steve the client player lets client-side code, such as the key handling in press,
        // act on this same player and brush.
        Minecraft.func_71410_x().field_71439_g = player;
        player.field_71071_by.setInventorySlotContents(0, new ItemStack(ModItems.woodBrush));
        player.field_71071_by.setInventorySlotContents(1, new ItemStack(Block.func_149684_b("minecraft:stone"), 64));
        System.out.println("Steve holds " + player.func_184614_ca() + " and 64 stone");

        BlockPos ground = new BlockPos(0, 63, 0);
        // Clicking the top face of (0,63,0) stores that stone in the brush tag, which is printed
        // next.
        ModItems.woodBrush.func_180614_a(player, world, ground, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
        System.out.println("Clicked stone with shift on; brush tag: " + player.func_184614_ca().func_77978_p());

        press(Keyboard.KEY_Z);
        System.out.println("Pressed Z; shift is now " + player.func_184614_ca().func_77978_p().func_74767_n("shift"));

        // Standing above the slab top at 63 with pitch 90, the player looks straight down at it.
        player.setPositionAndRotation(0.5, 66, 0.5, 0, 90);
        int before = world.snapshot().size();
        ModItems.woodBrush.func_77659_a(world, player, EnumHand.MAIN_HAND);
        System.out.println("Used the brush on the ground: " + (world.snapshot().size() - before) + " blocks placed, "
                + player.field_71071_by.count(new ItemStack(Block.func_149684_b("minecraft:stone"))) + " stone left, brush damage "
                + player.func_184614_ca().getItemDamage());

        press(Keyboard.KEY_C);
        GuiScreen menu = Minecraft.func_71410_x().currentScreen;
        menu.func_73876_c();
        System.out.println("Pressed C; open screen: " + menu.getClass().getSimpleName());
        // Clicking at the button's corner plus one lands inside it, because mousePressed accepts x
        // from the left edge up to, but not including, left plus width.
        for (GuiButton button : menu.getButtonList())
            if (button.displayString.equals(I18n.func_135052_a("survbrush.radial.undo")))
                menu.mouseClicked(button.field_146128_h + 1, button.field_146129_i + 1, 0);
        System.out.println("Clicked Undo: " + (world.snapshot().size() - before) + " blocks left of the build, "
                + world.loadedEntityList.size() + " stone items dropped at Steve");
    }

    /**
     * The binding is ticked before the event goes out, so handlers that read the key during the
     * event see it pressed.
     */
    private static void press(int key) {
        KeyBinding.onTick(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }
}
