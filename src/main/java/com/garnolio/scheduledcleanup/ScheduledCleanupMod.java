package com.garnolio.scheduledcleanup;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Bootstraps the Forge mod, loads its configuration and registers the runtime event handler.
 *
 * <p>The cleanup handler is registered on the FML and Forge event buses during Forge
 * pre-initialisation.</p>
 */
@Mod(
    modid = ScheduledCleanupMod.MOD_ID,
    name = "Scheduled Cleanup",
    version = "1.0.0",
    acceptableRemoteVersions = "*",
    acceptedMinecraftVersions = "[1.12.2]"
)
public final class ScheduledCleanupMod {
    /** The namespace for this mod's identifiers. */
    public static final String MOD_ID = "scheduled_cleanup";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Configuration is loaded before the handler is registered, so the static fields are set
        // before any tick reaches it.
        CleanupConfig.load(new Configuration(event.getSuggestedConfigurationFile()));

        CleanupHandler handler = new CleanupHandler();
        // One instance serves both buses. Its counter map is static, so all worlds share a single
        // scheduler table.
        FMLCommonHandler.instance().bus().register(handler);
        MinecraftForge.EVENT_BUS.register(handler);
    }
}
