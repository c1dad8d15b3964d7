// Stand-in for Fabric API's PlayerLookup (net.fabricmc.fabric.api.networking.v1).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    /** The players of the entity's world within its type's track range. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        return entity.method_37908().method_18456().stream().filter(player -> class_3218.isTracking(player, entity)).toList();
    }
}
