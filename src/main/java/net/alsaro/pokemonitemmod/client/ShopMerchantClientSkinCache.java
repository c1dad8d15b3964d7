package net.alsaro.pokemonitemmod.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.alsaro.pokemonitemmod.PokemonItemMod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class ShopMerchantClientSkinCache {
    private static final Logger LOGGER = LoggerFactory.getLogger(ShopMerchantClientSkinCache.class);
    private static final Map<String, class_2960> TEXTURE_IDS = new ConcurrentHashMap<>();
    private static final Map<String, class_1043> TEXTURES = new ConcurrentHashMap<>();

    private ShopMerchantClientSkinCache() {
    }

    public static String cacheKey(String skinKey, boolean slimArms) {
        if (skinKey == null || skinKey.isBlank()) {
            return "";
        }
        return skinKey.trim() + "\u0000" + slimArms;
    }

    public static class_2960 getTextureId(String skinKey, boolean slimArms) {
        String ck = cacheKey(skinKey, slimArms);
        if (ck.isEmpty()) {
            return null;
        }
        return TEXTURE_IDS.get(ck);
    }

    public static void applyFromNetwork(String skinKey, boolean slimArms, byte[] pngBytes) {
        class_310.method_1551().execute(() -> applyOnRenderThread(skinKey, slimArms, pngBytes));
    }

    private static void applyOnRenderThread(String skinKey, boolean slimArms, byte[] pngBytes) {
        String key = skinKey == null ? "" : skinKey.trim();
        if (key.isEmpty()) {
            return;
        }
        String ck = cacheKey(key, slimArms);
        if (pngBytes == null || pngBytes.length == 0) {
            releaseCacheKey(ck);
            return;
        }

        releaseCacheKey(ck);

        try {
            class_1011 image = class_1011.method_4309(new ByteArrayInputStream(pngBytes));
            if (image == null) {
                return;
            }
            class_2960 id = textureId(key, slimArms);
            class_1043 texture = new class_1043(image);
            class_310.method_1551().method_1531().method_4616(id, texture);
            TEXTURE_IDS.put(ck, id);
            TEXTURES.put(ck, texture);
        } catch (IOException exception) {
            LOGGER.warn("Failed to decode shop NPC skin '{}': {}", key, exception.getMessage());
        }
    }

    private static void releaseCacheKey(String cacheKey) {
        class_1043 old = TEXTURES.remove(cacheKey);
        class_2960 id = TEXTURE_IDS.remove(cacheKey);
        if (old != null && id != null) {
            class_310.method_1551().method_1531().method_4615(id);
            old.close();
        }
    }

    private static class_2960 textureId(String key, boolean slimArms) {
        String path = "textures/entity/shop_merchant_skin/" + sanitizeKey(key) + "/" + (slimArms ? "slim" : "wide");
        return class_2960.method_60655(PokemonItemMod.MOD_ID, path);
    }

    private static String sanitizeKey(String key) {
        StringBuilder b = new StringBuilder();
        for (char c : key.toLowerCase(Locale.ROOT).toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                b.append(c);
            } else {
                b.append('_');
            }
        }
        return b.isEmpty() ? "invalid" : b.toString();
    }
}
