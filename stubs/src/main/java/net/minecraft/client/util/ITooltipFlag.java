// Stand-in for Minecraft's ITooltipFlag: the tooltip's detail setting (unread by the mod).
package net.minecraft.client.util;

public interface ITooltipFlag {
}
