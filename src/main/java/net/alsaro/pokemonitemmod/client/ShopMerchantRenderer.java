/*
 * Draws shop merchant entities with a player-style model, picking both the arm width and the skin
 * texture per entity on every frame. The texture comes from resolveSkinTextures, tried in order: a
 * texture sent over the network and held in ShopMerchantClientSkinCache for the entity's skin key
 * and arm width, then a skin looked up for a profile built from the entity's username, then a
 * built-in default chosen by a fixed Steve or Alex UUID. The model field inherited from the parent
 * class is reassigned before each render so that it always matches the entity's arm width.
 */
package net.alsaro.pokemonitemmod.client;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_8685;
import net.minecraft.class_922;
import net.alsaro.pokemonitemmod.entity.ShopMerchantEntity;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ShopMerchantRenderer extends class_922<ShopMerchantEntity, class_591<ShopMerchantEntity>> {
    /**
     * Built the same way as offlinePlayerUuid, but without lowercasing the name, so these feed
     * only the default-skin fallback.
     */
    private static final UUID OFFLINE_STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8));
    private static final UUID OFFLINE_ALEX = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));

    private final class_591<ShopMerchantEntity> wideModel;
    private final class_591<ShopMerchantEntity> slimModel;

    public ShopMerchantRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_591<>(ctx.method_32167(class_5602.field_27577), false), 0.5F);
        // The wide model is the one handed to super, so it is kept here because field_4737 is
        // overwritten on every render.
        this.wideModel = this.field_4737;
        this.slimModel = new class_591<>(ctx.method_32167(class_5602.field_27581), true);
    }

    @Override
    public class_2960 method_3931(ShopMerchantEntity entity) {
        return resolveSkinTextures(entity).comp_1626();
    }

    @Override
    public void method_4054(ShopMerchantEntity entity, float yaw, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light) {
        // Swap between the slim and wide player model before rendering.
        this.field_4737 = entity.isSlimModel() ? this.slimModel : this.wideModel;
        // The field stays set to the last entity's model after this call; the next call resets it
        // before use.
        super.method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    protected @Nullable class_1921 method_24302(ShopMerchantEntity entity, boolean showBody, boolean translucent,
                                                    boolean showOutline) {
        // With the body hidden, no layer is returned.
        if (!showBody) {
            return null;
        }

        class_2960 texture = resolveSkinTextures(entity).comp_1626();
        // Both branches use the same resolved texture and differ only in the layer factory used.
        if (translucent) {
            return class_1921.method_23580(texture);
        }
        return class_1921.method_23578(texture);
    }

    private static class_8685 resolveSkinTextures(ShopMerchantEntity entity) {
        String skinKey = entity.getSkinKey();
        // The trimmed key matches the trimmed form that ShopMerchantClientSkinCache builds its
        // cache keys from, so a texture stored for " abc " is found for "abc".
        if (skinKey != null && !skinKey.isBlank()) {
            class_2960 dynamic = ShopMerchantClientSkinCache.getTextureId(skinKey.trim(), entity.isSlimModel());
            if (dynamic != null) {
                class_8685.class_7920 model = entity.isSlimModel() ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123;
                // Only the texture and the arm model type are filled in here; the other slots are
                // null and the final flag is false.
                return new class_8685(dynamic, null, null, null, model, false);
            }
        }

        String raw = entity.getSkinUsername();
        if (raw != null && !raw.isBlank()) {
            String name = raw.trim();
            // The UUID follows the offline-player scheme on the lowercased name, so "Bob" and
            // "bob" resolve to the same profile UUID.
            GameProfile profile = new GameProfile(offlinePlayerUuid(name), name);
            return class_310.method_1551().method_1582().method_52862(profile);
        }
        return class_1068.method_4648(
                entity.isSlimModel() ? OFFLINE_ALEX : OFFLINE_STEVE
        );
    }

    private static UUID offlinePlayerUuid(String name) {
        return UUID.nameUUIDFromBytes(
                ("OfflinePlayer:" + name.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8)
        );
    }
}
