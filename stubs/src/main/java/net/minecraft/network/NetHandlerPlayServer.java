// Stand-in for Minecraft's NetHandlerPlayServer: a player's connection; keeps the messages that
// the server sent to that player's client.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;
    public final List<IMessage> sentToClient = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP player) { this.field_147369_b = player; }
}
