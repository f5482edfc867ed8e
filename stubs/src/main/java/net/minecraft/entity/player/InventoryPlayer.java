// Stand-in for Minecraft's InventoryPlayer: 36 main slots (0-8 the hotbar), 4 armour, 1 offhand.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    private final ItemStack[] slots = new ItemStack[41];
    public int currentItem;

    public InventoryPlayer() { Arrays.fill(slots, ItemStack.field_190927_a); }

    public ItemStack getCurrentItem() { return slots[currentItem]; }

    public ItemStack func_70301_a(int index) { return slots[index]; }

    public void setInventorySlotContents(int index, ItemStack stack) { slots[index] = stack; }

    public int func_70302_i_() { return slots.length; }

    /** Takes up to n items from the slot and returns them as a new stack. */
    public ItemStack func_70298_a(int index, int n) {
        ItemStack stack = slots[index];
        if (stack.isEmpty() || n <= 0) return ItemStack.field_190927_a;
        int taken = Math.min(n, stack.func_190916_E());
        stack.shrink(taken);
        if (stack.func_190916_E() == 0) slots[index] = ItemStack.field_190927_a;
        return new ItemStack(stack.func_77973_b(), taken, stack.func_77960_j());
    }

    /** Merges into stacks of the same item and meta without NBT, then fills empty main slots. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int limit = stack.func_77973_b().getItemStackLimit();
        for (int i = 0; i < 36 && stack.func_190916_E() > 0; i++) {
            ItemStack s = slots[i];
            if (!s.isEmpty() && s.func_77973_b() == stack.func_77973_b() && s.func_77960_j() == stack.func_77960_j()
                    && !s.func_77942_o() && !stack.func_77942_o() && s.func_190916_E() < limit) {
                int moved = Math.min(limit - s.func_190916_E(), stack.func_190916_E());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && stack.func_190916_E() > 0; i++) {
            if (slots[i].isEmpty()) {
                slots[i] = new ItemStack(stack.func_77973_b(), stack.func_190916_E(), stack.func_77960_j());
                slots[i].func_77982_d(stack.func_77978_p());
                stack.setCount(0);
            }
        }
        return stack.func_190916_E() == 0;
    }

    /** How many items of that item and meta the main slots hold. */
    public int count(ItemStack like) {
        int n = 0;
        for (int i = 0; i < 36; i++)
            if (!slots[i].isEmpty() && slots[i].func_77973_b() == like.func_77973_b() && slots[i].func_77960_j() == like.func_77960_j())
                n += slots[i].func_190916_E();
        return n;
    }
}
