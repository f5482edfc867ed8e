// Stand-in for Minecraft's ItemStack: item, count, meta/damage, NBT, and Forge's capabilities (an
// item handler for container items such as backpacks).
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0, 0);

    private final Item item;
    private int count;
    private int itemDamage;
    private NBTTagCompound tag;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public ItemStack(Block block) { this(block, 1); }

    public ItemStack(Block block, int count) { this(Item.func_150898_a(block), count); }

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = count;
        this.itemDamage = meta;
    }

    public boolean isEmpty() {
        // Minecraft also counts a stack whose damage value lies outside -32768 to 65535 as empty.
        return this == field_190927_a || item == null || item == Item.func_150898_a(Block.func_149729_e(0)) || count <= 0;
    }

    public Item func_77973_b() { return isEmpty() ? Item.func_150898_a(Block.func_149729_e(0)) : item; }

    public int func_77960_j() { return itemDamage; }

    public int getItemDamage() { return itemDamage; }

    public int func_190916_E() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void shrink(int amount) { count -= amount; }

    public void grow(int amount) { count += amount; }

    public boolean func_77942_o() { return tag != null; }

    public NBTTagCompound func_77978_p() { return tag; }

    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }

    /** Wears the stack; creative players and items without max damage are spared. Past the max the stack breaks. */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        // Unbreaking and the Unbreakable tag are ignored here; in Minecraft either can keep the
        // damage off.
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).func_184812_l_()) return;
        if (isEmpty() || item.getMaxDamage() <= 0) return;
        itemDamage += amount;
        if (itemDamage > item.getMaxDamage()) {
            shrink(1);
            itemDamage = 0;
        }
    }

    /** Gives the stack a capability, as an item's capability provider would. */
    public <T> ItemStack attachCapability(Capability<T> capability, T instance) {
        capabilities.put(capability, instance);
        return this;
    }

    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        // The facing is ignored here and in getCapability; Forge hands it to the stack's
        // capability providers, which may answer by side.
        return capabilities.containsKey(capability);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        return (T) capabilities.get(capability);
    }

    @Override
    public String toString() { return func_190916_E() + "x" + func_77973_b() + "@" + itemDamage; }
}
