// Stand-in for Minecraft's NBTTagCompound: named values with Minecraft's defaults for absent keys.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() { return 10; }

    /**
     * This and the tag setter store null; Minecraft throws when given a null string or tag.
     */
    public void func_74778_a(String key, String value) { values.put(key, value); }

    public void func_74757_a(String key, boolean value) { values.put(key, value); }

    public void func_74768_a(String key, int value) { values.put(key, value); }

    public void func_74782_a(String key, NBTBase value) { values.put(key, value); }

    public String func_74779_i(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : "";
    }

    public boolean func_74767_n(String key) {
        Object v = values.get(key);
        // Minecraft reads the low byte of a number, so an int of 256 gives false there but true
        // here.
        return v instanceof Boolean ? (Boolean) v : v instanceof Integer && (Integer) v != 0;
    }

    public int func_74762_e(String key) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : 0;
    }

    public NBTTagCompound func_74775_l(String key) {
        Object v = values.get(key);
        return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound();
    }

    /** The stored list when it holds tags of that type (or none yet), else a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        Object v = values.get(key);
        if (v instanceof NBTTagList && (((NBTTagList) v).func_74745_c() == 0 || ((NBTTagList) v).getTagType() == type))
            return (NBTTagList) v;
        return new NBTTagList();
    }

    public boolean func_74764_b(String key) { return values.containsKey(key); }

    public void func_82580_o(String key) { values.remove(key); }

    @Override
    public String toString() { return values.toString(); }
}
