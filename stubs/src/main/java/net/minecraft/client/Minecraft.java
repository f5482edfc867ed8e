// Stand-in for Minecraft's client: the client player, the chat, the open screen. Exists only when
// the host runs as a client. The stand-in's integrated server shares the client's player object.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
    private static Minecraft instance;

    public EntityPlayer field_71439_g;
    public final GuiIngame field_71456_v = new GuiIngame();
    public final FontRenderer fontRenderer = new FontRenderer();
    public GuiScreen currentScreen;
    public int displayWidth = 854;
    public int displayHeight = 480;

    /** The client, or null on a dedicated server. */
    public static Minecraft func_71410_x() { return instance; }

    /** The host starts a client (or none, with null) before it loads mods. */
    public static void setInstance(Minecraft minecraft) { instance = minecraft; }

    /** Opens the screen and lets it lay itself out, as Minecraft does. */
    public void func_147108_a(GuiScreen screen) {
        currentScreen = screen;
        if (screen != null) {
            ScaledResolution scaled = new ScaledResolution(this);
            screen.setWorldAndResolution(this, scaled.func_78326_a(), scaled.func_78328_b());
        }
    }
}
