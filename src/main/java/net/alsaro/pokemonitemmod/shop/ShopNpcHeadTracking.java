/*
 * Eases an entity's head toward the nearest player within squared distance 32*32, recomputing only
 * on a staggered tick and moving the method_5791 value by TURN_SPEED. Every path ends in
 * applyLockedBody, so lockedBodyYaw is reapplied on each call whether or not the head moved. A tag
 * string marks opted-in villagers.
 */
package net.alsaro.pokemonitemmod.shop;

import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public final class ShopNpcHeadTracking {

    public static final String VILLAGER_HEAD_TRACK_TAG = "pokemonitemmod_head_track_nearest_player";

    private static final double MAX_DISTANCE = 32.0;
    private static final float TURN_SPEED = 0.28f;
    private static final int TRACK_INTERVAL_TICKS = 10;

    private ShopNpcHeadTracking() {
    }

    public static boolean villagerHasHeadTrackTag(class_1646 villager) {
        return villager.method_5752().contains(VILLAGER_HEAD_TRACK_TAG);
    }

    public static void setVillagerHeadTrackTag(class_1646 villager, boolean enabled) {
        if (enabled) {
            villager.method_5780(VILLAGER_HEAD_TRACK_TAG);
        } else {
            villager.method_5738(VILLAGER_HEAD_TRACK_TAG);
        }
    }

    public static void tickLookAtNearestPlayer(class_1309 entity, float lockedBodyYaw) {
        class_3218 world = (class_3218) entity.method_37908();
        if (!shouldUpdateThisTick(entity, world)) {
            applyLockedBody(entity, lockedBodyYaw);
            return;
        }
        class_3222 nearest = findNearestPlayer(entity, world);
        if (nearest == null) {
            applyLockedBody(entity, lockedBodyYaw);
            return;
        }

        class_243 eye = entity.method_33571();
        class_243 tEye = nearest.method_33571();
        double dx = tEye.field_1352 - eye.field_1352;
        double dz = tEye.field_1350 - eye.field_1350;
        double hSq = dx * dx + dz * dz;
        // A player almost straight above or below leaves dx and dz near zero, where the atan2
        // angle swings wildly, so the head is left unchanged.
        if (hSq < 1.0e-6) {
            applyLockedBody(entity, lockedBodyYaw);
            return;
        }

        // atan2(-dx, dz) in degrees gives 0 for dx 0, dz 1 and -90 for dx 1, dz 0.
        float targetHeadYaw = (float) class_3532.method_15338(Math.toDegrees(Math.atan2(-dx, dz)));
        float head = class_3532.method_17821(TURN_SPEED, entity.method_5791(), targetHeadYaw);
        entity.method_5847(head);
        applyLockedBody(entity, lockedBodyYaw);
    }

    private static void applyLockedBody(class_1309 entity, float lockedBodyYaw) {
        entity.method_5636(lockedBodyYaw);
        entity.method_36456(lockedBodyYaw);
    }

    private static boolean shouldUpdateThisTick(class_1309 entity, class_3218 world) {
        // Adding the entity value spreads entities over different ticks, and floorMod keeps the
        // result within 0..9 even for a negative sum; a sum of 40 updates, 37 does not.
        return Math.floorMod(world.method_8510() + entity.method_5628(), TRACK_INTERVAL_TICKS) == 0;
    }

    private static class_3222 findNearestPlayer(class_1309 entity, class_3218 world) {
        class_243 pos = entity.method_19538();
        double maxSq = MAX_DISTANCE * MAX_DISTANCE;
        class_3222 best = null;
        // Starting at 1024 means only players strictly closer are picked, none gives null, and on
        // a tie the first listed wins.
        double bestSq = maxSq;
        for (class_3222 p : world.method_18456()) {
            double d = p.method_5707(pos);
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }
}
