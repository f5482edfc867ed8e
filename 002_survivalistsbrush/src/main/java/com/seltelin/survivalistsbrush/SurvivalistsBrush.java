/*
 * Forge mod entry point that forwards each of the three loading stages to the proxy picked for the
 * running side. Pre-initialization first stores the mod's logger and registers the network
 * messages, and only then runs the proxy's own pre-init.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import org.apache.logging.log4j.Logger;

/**
 * The mod's start: registers the network messages and hands each stage on to the side's proxy.
 */
@Mod(modid = SurvivalistsBrush.MODID, name = "Survivalist's Brush")
public class SurvivalistsBrush {
    public static final String MODID = "survivalistsbrush";

    /**
     * Forge fills this field with an instance of the client or the server class named here, chosen
     * by the side the game runs on, so the stage methods below reach side-specific setup through
     * it.
     */
    @SidedProxy(clientSide = "com.seltelin.survivalistsbrush.ClientProxy", serverSide = "com.seltelin.survivalistsbrush.CommonProxy")
    public static CommonProxy proxy;

    public static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        logger = e.getModLog();
        SurvBrushPacketHandler.registerMessages();
        proxy.preInit(e);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        proxy.init(e);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e) {
        proxy.postInit(e);
    }
}
