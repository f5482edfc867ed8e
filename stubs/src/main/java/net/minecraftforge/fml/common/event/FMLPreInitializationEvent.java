// Stand-in for Forge's FMLPreInitializationEvent: the config folder and the mod's logger.
package net.minecraftforge.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent {
    private final File configDirectory;
    private final Logger modLog;

    public FMLPreInitializationEvent(File configDirectory, Logger modLog) {
        this.configDirectory = configDirectory;
        this.modLog = modLog;
    }

    public File getModConfigurationDirectory() { return configDirectory; }

    public Logger getModLog() { return modLog; }
}
