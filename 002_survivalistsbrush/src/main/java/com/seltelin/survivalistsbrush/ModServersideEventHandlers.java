/*
 * Passes every player logout to CommonProxy.undo.playerDisconnected, casting the event's player to
 * EntityPlayerMP.
 */
package com.seltelin.survivalistsbrush;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class ModServersideEventHandlers
{
	@SubscribeEvent
	public void onDisconnect(PlayerEvent.PlayerLoggedOutEvent e)
	{
		CommonProxy.undo.playerDisconnected((EntityPlayerMP)e.player);
	}
}
