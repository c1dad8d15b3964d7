// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): one overworld and the world's datapacks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3300;

/**
 * Holds a single overworld, and method_3738 lists only that world, not the usual three dimensions.
 */
public class MinecraftServer {
    private final class_3218 overworld = new class_3218();
    private final class_3300 resourceManager;

    public MinecraftServer(Path worldDirectory) {
        this.resourceManager = new class_3300(worldDirectory.resolve("datapacks"));
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3300 method_34864() {
        return resourceManager;
    }
}
