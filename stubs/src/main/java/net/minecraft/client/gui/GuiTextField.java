// Stand-in for Minecraft's GuiTextField: keeps its text and flags; nothing is drawn.
package net.minecraft.client.gui;

public class GuiTextField {
    public final int id;
    public int field_146209_f;
    public int field_146210_g;
    public final int width;
    public final int height;
    private String text = "";
    private boolean enabled = true;
    private boolean background = true;
    private boolean visible = true;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.id = id;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps text of any length; Minecraft cuts it to the maximum length, 32 by default.
     */
    public void func_146180_a(String text) { this.text = text; }

    public void func_146184_c(boolean enabled) { this.enabled = enabled; }

    public void func_146185_a(boolean background) { this.background = background; }

    public void func_146189_e(boolean visible) { this.visible = visible; }

    public void func_146194_f() {
    }
}
