package com.seltelin.survivalistsbrush;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;

class SmokeTest {
    @Test
    void buildSphere() {
        BrushHost host = new BrushHost(Side.CLIENT);
        host.world.fill(new BlockPos(-10, 60, -10), new BlockPos(10, 63, 10), BrushHost.state("stone"));
        host.hold(ModItems.woodBrush);
        host.player.capabilities.isCreativeMode = true;
        host.click(new BlockPos(0, 63, 0));
        host.send(0);
        host.lookDownAt(new BlockPos(0, 63, 0));
        int before = host.world.snapshot().size();
        host.use();
        System.out.println(host.player.func_184614_ca().func_77978_p() + " placed " + (host.world.snapshot().size() - before) + " msgs " + host.messages());
        host.send(2);
        System.out.println("after undo " + (host.world.snapshot().size() - before));
    }
}
