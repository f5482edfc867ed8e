// Stand-in for Minecraft's MinecraftServer: its player list (with the op list) and whether it is
// a dedicated server.
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;

public class MinecraftServer {
    private final boolean dedicated;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(boolean dedicated) { this.dedicated = dedicated; }

    public PlayerList func_184103_al() { return playerList; }

    public boolean func_71262_S() { return dedicated; }
}
