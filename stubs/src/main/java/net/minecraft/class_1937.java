// Stand-in for Minecraft's World (net.minecraft.world.World).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    private final class_5455 registryManager = new class_5455();
    private final class_5321<class_1937> registryKey = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    protected final List<class_1297> entities = new ArrayList<>();
    protected final List<class_3222> players = new ArrayList<>();
    protected long time;

    public boolean method_8608() {
        // Always false here; Minecraft returns the world's client-side flag.
        return false;
    }

    public long method_8510() {
        return time;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    /**
     * Spectators are not excluded here, unlike Minecraft's two-argument overload.
     */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().method_994(box)) {
                found.add(entity);
            }
        }
        for (class_3222 player : players) {
            if (player != except && player.method_5829().method_994(box)) {
                found.add(player);
            }
        }
        return found;
    }
}
