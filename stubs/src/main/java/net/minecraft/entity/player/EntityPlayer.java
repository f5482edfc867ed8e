// Stand-in for Minecraft's EntityPlayer: name, inventory, creative flag, eye height 1.62.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final PlayerCapabilities capabilities = new PlayerCapabilities();
    private final String name;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
    }

    @Override
    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? field_71071_by.getCurrentItem() : field_71071_by.func_70301_a(40);
    }

    public boolean func_184812_l_() { return capabilities.isCreativeMode; }

    /**
     * Fixed here; Minecraft lowers it when the player sneaks, sleeps or glides with an elytra.
     */
    @Override
    public float func_70047_e() { return 1.62F; }

    @Override
    public String func_70005_c_() { return name; }
}
