// Stand-in for Minecraft's GuiNewChat: keeps the lines printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;

public class GuiNewChat {
    private final List<String> lines = new ArrayList<>();

    public void func_146227_a(ITextComponent text) { lines.add(text.getUnformattedText()); }

    public List<String> getLines() { return lines; }
}
