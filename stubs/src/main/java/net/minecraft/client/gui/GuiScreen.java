// Stand-in for Minecraft's GuiScreen: a screen with buttons; a host's mouse click on a visible,
// enabled button reaches actionPerformed. Nothing is drawn.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    protected Minecraft mc;
    public int width;
    public int height;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    private boolean focused;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.field_146289_q = mc.fontRenderer;
        this.width = width;
        this.height = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public List<GuiButton> getButtonList() { return field_146292_n; }

    public void func_73866_w_() {
    }

    public void func_73876_c() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /** A left click: every button under the mouse that takes it is performed. */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(field_146292_n))
            if (button.mousePressed(mc, mouseX, mouseY)) func_146284_a(button);
    }

    public boolean func_73868_f() { return true; }

    public void func_193975_a(boolean focused) { this.focused = focused; }
}
