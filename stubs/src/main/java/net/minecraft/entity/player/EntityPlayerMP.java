// Stand-in for Minecraft's EntityPlayerMP: a player on the server, with its network connection.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer connection;

    public EntityPlayerMP(WorldServer world, String name) {
        super(world, name);
        this.connection = new NetHandlerPlayServer(this);
    }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }
}
