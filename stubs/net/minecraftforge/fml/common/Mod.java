// Stands in for the Forge 1.12.2 server's annotation of the same name.
package net.minecraftforge.fml.common;

public @interface Mod {
    String modid();

    String name();

    String version();

    String acceptableRemoteVersions();

    String acceptedMinecraftVersions();

    @interface EventHandler {
    }
}
