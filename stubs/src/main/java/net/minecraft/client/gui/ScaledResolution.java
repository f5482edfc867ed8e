// Stand-in for Minecraft's ScaledResolution: the window size divided by the largest GUI scale that
// keeps at least 320x240, rounded up.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        int factor = 1;
        while (mc.displayWidth / (factor + 1) >= 320 && mc.displayHeight / (factor + 1) >= 240) factor++;
        scaledWidth = (int) Math.ceil(mc.displayWidth / (double) factor);
        scaledHeight = (int) Math.ceil(mc.displayHeight / (double) factor);
    }

    public int func_78326_a() { return scaledWidth; }

    public int func_78328_b() { return scaledHeight; }
}
