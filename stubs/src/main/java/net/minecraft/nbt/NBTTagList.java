// Stand-in for Minecraft's NBTTagList: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();

    @Override
    public byte getId() { return 9; }

    public int getTagType() { return tags.isEmpty() ? 0 : tags.get(0).getId(); }

    /**
     * Adds a tag of any type; Minecraft skips a tag whose type differs from the list's.
     */
    public void func_74742_a(NBTBase tag) { tags.add(tag); }

    public int func_74745_c() { return tags.size(); }

    public NBTTagCompound func_150305_b(int i) {
        return i >= 0 && i < tags.size() && tags.get(i) instanceof NBTTagCompound ? (NBTTagCompound) tags.get(i) : new NBTTagCompound();
    }

    @Override
    public String toString() { return tags.toString(); }
}
