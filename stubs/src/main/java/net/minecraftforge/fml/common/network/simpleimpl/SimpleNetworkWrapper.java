// Stand-in for Forge's SimpleNetworkWrapper: each message is written into a netty ByteBuf after
// its discriminator and read into a new instance for the handler registered on the receiving
// side. sendToServer reaches the server handler with the client's player as sender; sendTo
// records the message on the player's connection and, when that player is this host's client,
// hands it to the client handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Side, Map<Class<?>, Integer>> discriminators = new EnumMap<>(Side.class);
    private final Map<Side, Map<Integer, Object[]>> handlers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
        reset();
    }

    /** The host forgets all registrations when it starts again. */
    public void reset() {
        for (Side side : Side.values()) {
            discriminators.put(side, new HashMap<>());
            handlers.put(side, new HashMap<>());
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerType, Class<REQ> messageType, int discriminator, Side side) {
        try {
            IMessageHandler<REQ, REPLY> handler = handlerType.getDeclaredConstructor().newInstance();
            discriminators.get(side).put(messageType, discriminator);
            handlers.get(side).put(discriminator, new Object[]{messageType, handler});
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + handlerType, e);
        }
    }

    public void sendToServer(IMessage message) {
        Minecraft client = Minecraft.func_71410_x();
        if (client == null || client.field_71439_g == null) throw new IllegalStateException("no client player to send from");
        EntityPlayerMP sender = (EntityPlayerMP) client.field_71439_g;
        deliver(message, Side.SERVER, new MessageContext(sender.connection, Side.SERVER), true);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        Minecraft client = Minecraft.func_71410_x();
        boolean local = client != null && client.field_71439_g == player;
        player.connection.sentToClient.add(deliver(message, Side.CLIENT, new MessageContext(null, Side.CLIENT), local));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private IMessage deliver(IMessage message, Side side, MessageContext context, boolean handle) {
        Integer discriminator = discriminators.get(side).get(message.getClass());
        if (discriminator == null)
            throw new IllegalStateException(channel + ": no " + side + " handler for " + message.getClass().getName());
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        Object[] registration = handlers.get(side).get((int) buf.readUnsignedByte());
        try {
            IMessage received = ((Class<? extends IMessage>) registration[0]).getDeclaredConstructor().newInstance();
            received.fromBytes(buf);
            if (handle) ((IMessageHandler) registration[1]).onMessage(received, context);
            return received;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + registration[0], e);
        }
    }
}
