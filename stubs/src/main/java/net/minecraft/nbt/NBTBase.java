// Stand-in for Minecraft's NBTBase: the common type of compound and list tags.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** Minecraft's tag type: 9 list, 10 compound. */
    public abstract byte getId();
}
