// Stand-in for Minecraft's FontRenderer: nothing is drawn.
package net.minecraft.client.gui;

public class FontRenderer {
}
