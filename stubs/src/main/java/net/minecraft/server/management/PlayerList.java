// Stand-in for Minecraft's PlayerList: holds the op list.
package net.minecraft.server.management;

public class PlayerList {
    private final UserListOps ops = new UserListOps();

    public UserListOps func_152603_m() { return ops; }
}
