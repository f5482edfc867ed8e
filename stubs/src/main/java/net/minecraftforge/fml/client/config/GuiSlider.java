// Stand-in for Forge's GuiSlider: a button holding a value between min and max; a click sets the
// value from where the mouse is along it.
package net.minecraftforge.fml.client.config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

public class GuiSlider extends GuiButton {
    public double sliderValue;
    public final double minValue;
    public final double maxValue;
    private final String prefix;
    private final String suffix;
    private final boolean showDecimal;
    private final boolean drawString;

    public GuiSlider(int id, int x, int y, int width, int height, String prefix, String suffix,
                     double minValue, double maxValue, double currentValue, boolean showDecimal, boolean drawString) {
        super(id, x, y, width, height, prefix);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.showDecimal = showDecimal;
        this.drawString = drawString;
        setValue(currentValue);
        updateSlider();
    }

    public void setValue(double value) { sliderValue = (value - minValue) / (maxValue - minValue); }

    public double getValue() { return sliderValue * (maxValue - minValue) + minValue; }

    public int getValueInt() { return (int) Math.round(getValue()); }

    /** Clamps the value into its range and shows it in the label. */
    public void updateSlider() {
        sliderValue = Math.max(0, Math.min(1, sliderValue));
        String shown = showDecimal ? String.valueOf(getValue()) : String.valueOf(getValueInt());
        displayString = drawString ? prefix + shown + suffix : "";
    }

    @Override
    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        if (!super.mousePressed(mc, mouseX, mouseY)) return false;
        sliderValue = (mouseX - (field_146128_h + 4)) / (double) (field_146120_f - 8);
        updateSlider();
        return true;
    }
}
