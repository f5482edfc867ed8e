// Stand-in for Minecraft's WorldServer: a server world; scheduled tasks run at once, as on the
// server thread.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    public WorldServer(MinecraftServer server, int dimension) { super(server, dimension, false); }

    public void func_152344_a(Runnable task) { task.run(); }
}
