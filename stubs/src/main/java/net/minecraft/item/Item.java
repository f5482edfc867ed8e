// Stand-in for Minecraft's Item, with Forge's registry name: the base that the mod's items extend.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

public class Item {
    private static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();

    private ResourceLocation registryName;
    private String unlocalizedName;
    private int maxStackSize = 64;
    private int maxDamage;
    private CreativeTabs tab;

    /** The item of a block, made once per block and named like it. */
    public static Item func_150898_a(Block block) {
        // Any block gets a new item the first time it is asked for. Minecraft instead looks the
        // block up in its block-to-item map and gives the air item when there is none.
        return BLOCK_ITEMS.computeIfAbsent(block, b -> {
            Item item = new Item();
            item.registryName = b.getRegistryName();
            item.unlocalizedName = b.getRegistryName().getResourcePath();
            return item;
        });
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public Item func_77625_d(int max) {
        this.maxStackSize = max;
        return this;
    }

    public int getItemStackLimit() { return maxStackSize; }

    public Item func_77656_e(int max) {
        this.maxDamage = max;
        return this;
    }

    public int getMaxDamage() { return maxDamage; }

    /** A name without a domain takes the id of the mod being loaded, as Forge does. */
    public Item setRegistryName(String name) {
        // A second call replaces the name; Forge throws IllegalStateException when a name is
        // already set.
        this.registryName = name.contains(":") ? new ResourceLocation(name) : new ResourceLocation(Loader.activeModId(), name);
        return this;
    }

    public ResourceLocation getRegistryName() { return registryName; }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
    }

    public boolean func_77636_d(ItemStack stack) { return false; }

    @Override
    public String toString() { return "Item{" + registryName + "}"; }
}
