// Stand-in for Minecraft's ServerWorld (net.minecraft.server.world.ServerWorld): entities in spawn order, players
// (kept apart), time and ticking; a player tracks the entities within their type's track range.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3218 extends class_1937 {
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public Iterable<class_1297> method_27909() {
        return entities;
    }

    public boolean method_8649(class_1297 entity) {
        // Refuses duplicates silently; Minecraft also logs a warning.
        if (entity.method_31481() || method_14190(entity.method_5667()) != null) {
            return false;
        }
        entities.add(entity);
        for (class_3222 player : players) {
            if (isTracking(player, entity)) {
                entity.method_5837(player);
            }
        }
        return true;
    }

    /** A player joins, or moves to a new position: it starts tracking what newly came within range. */
    public void movePlayer(class_3222 player, double x, double y, double z, float yaw) {
        List<class_1297> tracked = new ArrayList<>();
        if (players.contains(player)) {
            entities.stream().filter(entity -> isTracking(player, entity)).forEach(tracked::add);
        } else {
            players.add(player);
        }
        player.method_5808(x, y, z, yaw, 0.0F);
        for (class_1297 entity : entities) {
            if (!tracked.contains(entity) && isTracking(player, entity)) {
                entity.method_5837(player);
            }
        }
    }

    public static boolean isTracking(class_3222 player, class_1297 entity) {
        class_243 a = player.method_19538(), b = entity.method_19538();
        int range = entity.method_5864().method_18387();
        return player.method_37908() == entity.method_37908()
                && Math.max(Math.abs(a.field_1352 - b.field_1352), Math.abs(a.field_1350 - b.field_1350)) <= range;
    }

    public void tick() {
        // Only advances time and ticks entities; Minecraft's tick also runs weather, chunks and
        // block ticks.
        time++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
