// Stand-in for Forge's ItemStackHandler: a plain container of slots, such as a backpack's.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks[slot];
        if (amount <= 0 || stack.isEmpty()) return ItemStack.field_190927_a;
        int taken = Math.min(amount, stack.func_190916_E());
        // The extracted stack is rebuilt from item, count and damage, so NBT is dropped, unlike
        // Forge, which copies the stack.
        ItemStack out = new ItemStack(stack.func_77973_b(), taken, stack.func_77960_j());
        if (!simulate) {
            stack.shrink(taken);
            if (stack.func_190916_E() == 0) stacks[slot] = ItemStack.field_190927_a;
        }
        return out;
    }
}
