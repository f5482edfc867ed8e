// Stand-in for Minecraft's ITextComponent: a chat text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getUnformattedText();
}
