// Stand-in for Forge's NetworkRegistry: makes the mods' message channels.
package net.minecraftforge.fml.common.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final List<SimpleNetworkWrapper> channels = new ArrayList<>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        channels.add(channel);
        return channel;
    }

    /** The host forgets every channel's registrations when it starts again. */
    public void reset() {
        for (SimpleNetworkWrapper channel : channels) channel.reset();
    }
}
