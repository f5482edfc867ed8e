/*
 * Creates the mod's network channel and registers its three message types with their handlers.
 */
package com.seltelin.survivalistsbrush.packets;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class SurvBrushPacketHandler {

	public static final SimpleNetworkWrapper nWrp = NetworkRegistry.INSTANCE.newSimpleChannel("survivalistsbrush");
	public static int packetIDs = 0;

	public static void registerMessages() {
		// Ids come from packetIDs in call order (0, 1, 2), so both sides must register in this
		// order; PacketInt gets two ids, one for each receiving side.
		nWrp.registerMessage(HandlerBrushShiftPress.class, PacketInt.class, packetIDs++, Side.SERVER);
		nWrp.registerMessage(HandlerPushUndo.class, PacketWorldModAction.class, packetIDs++, Side.SERVER);
		nWrp.registerMessage(HandlerShowMessageClientside.class, PacketInt.class, packetIDs++, Side.CLIENT);
	}

}
