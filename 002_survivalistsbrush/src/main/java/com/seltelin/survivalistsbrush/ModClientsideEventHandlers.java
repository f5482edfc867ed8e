/*
 * Turns client key presses into brush actions: two key binds send PacketInt messages to the
 * server, and the third opens the radial menu locally.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ModClientsideEventHandlers 
{
	/**
	 * The checks are independent, so several binds firing in one event each act. The menu opens
	 * only when the held item is a Brush, and it receives func_77978_p of that stack.
	 */
	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void onKeyInput(InputEvent.KeyInputEvent event)
	{
		if(ClientProxy.shiftKeyBind.func_151468_f())
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(0));
			
		if(ClientProxy.radiusKeyBind.func_151468_f())
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(1));
		if(ClientProxy.menuKeyBind.func_151468_f())
		{
			if (Minecraft.func_71410_x().field_71439_g.func_184614_ca().func_77973_b() instanceof Brush)
				Minecraft.func_71410_x().func_147108_a(new GuiBrushRadial(Minecraft.func_71410_x().field_71439_g.func_184614_ca().func_77978_p()));
		}
	}
}
