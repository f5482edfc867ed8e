/*
 * Shows a localized chat line on the client for a PacketInt sent from the server, choosing the
 * text key by the packet's type code.
 */
package com.seltelin.survivalistsbrush.packets;

import com.seltelin.survivalistsbrush.ClientProxy;

import net.minecraft.client.resources.I18n;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class HandlerShowMessageClientside implements IMessageHandler<PacketInt, IMessage> {

	@Override
	public IMessage onMessage(PacketInt m, MessageContext ctx) {
		// Codes 0 to 6 each map to one survbrush.gui key, and any other code prints nothing. Only
		// the type is read, since PacketInt sends no other values for these codes.
		if (m.type == 0)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.onlyOperators"));
		else if (m.type == 1)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.notInThisDim"));
		else if (m.type == 2)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.protectedTerrain"));
		else if (m.type == 3)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.noNewBlock"));
		else if (m.type == 4)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.notEnoughLinePoints"));
		else if (m.type == 5)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.curveTooBig"));
		else if (m.type == 6)
			ClientProxy.printToChat(I18n.func_135052_a("survbrush.gui.undoQueueEmpty"));
		// No reply is sent.
		return null;
	}

}
