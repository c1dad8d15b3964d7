/*
 * Adds head tracking to villagers through code injected at the start of each villager tick. While
 * a villager has the head-track tag, the first server tick captures its current yaw. Every later
 * tick passes that fixed yaw to ShopNpcHeadTracking, so the body holds still while the head turns
 * toward the nearest player.
 */
package net.alsaro.pokemonitemmod.mixin;

import net.minecraft.class_1646;
import net.alsaro.pokemonitemmod.shop.ShopNpcHeadTracking;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes villagers with the head-track tag keep a locked body yaw and
 * rotate their head toward the nearest player (server side only).
 */
@Mixin(class_1646.class)
public abstract class VillagerEntityMixin {

    /**
     * Cleared on any tick without the tag, so adding the tag again captures a fresh yaw at that
     * moment instead of reusing the old one.
     */
    @Unique
    private boolean pokemonitemmod$headTrackCapturedBodyYaw;

    @Unique
    private float pokemonitemmod$headTrackLockedBodyYaw;

    @Inject(method = "tick", at = @At("HEAD"))
    private void pokemonitemmod$tickHeadTowardNearestPlayer(CallbackInfo ci) {
        class_1646 self = (class_1646) (Object) this;
        if (!ShopNpcHeadTracking.villagerHasHeadTrackTag(self)) {
            pokemonitemmod$headTrackCapturedBodyYaw = false;
            return;
        }
        if (self.method_37908().method_8608()) {
            return;
        }
        if (!pokemonitemmod$headTrackCapturedBodyYaw) {
            pokemonitemmod$headTrackLockedBodyYaw = self.method_36454();
            pokemonitemmod$headTrackCapturedBodyYaw = true;
        }
        ShopNpcHeadTracking.tickLookAtNearestPlayer(self, pokemonitemmod$headTrackLockedBodyYaw);
    }
}
