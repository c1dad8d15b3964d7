/*
 * Carries a merchant skin over the network as a skin key, an arm-model flag and raw PNG bytes.
 * CODEC links encode and decode, which write and read the fields in one fixed order: the key
 * string, the boolean, a variable-length length prefix, then the bytes. Both directions reject
 * images above the registry's maximum skin size.
 */
package net.alsaro.pokemonitemmod.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.alsaro.pokemonitemmod.PokemonItemMod;
import net.alsaro.pokemonitemmod.shop.NpcSkinRegistry;

public record ShopMerchantSkinPayload(
        String skinKey,
        boolean slimArms,
        byte[] pngBytes
) implements class_8710 {

    public static final class_8710.class_9154<ShopMerchantSkinPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655(PokemonItemMod.MOD_ID, "shop_merchant_skin")
    );

    public static final class_9139<class_9129, ShopMerchantSkinPayload> CODEC = class_9139.method_56438(
            ShopMerchantSkinPayload::encode,
            ShopMerchantSkinPayload::decode
    );

    private static void encode(ShopMerchantSkinPayload payload, class_9129 buf) {
        buf.method_10814(payload.skinKey());
        buf.method_52964(payload.slimArms());
        int len = payload.pngBytes().length;
        // Checked before the length is written, so an oversized skin fails on the sender instead
        // of producing a packet that decode would reject.
        if (len > NpcSkinRegistry.maxSkinBytes()) {
            throw new IllegalStateException("NPC skin PNG exceeds max size");
        }
        buf.method_10804(len);
        buf.method_52983(payload.pngBytes());
    }

    private static ShopMerchantSkinPayload decode(class_9129 buf) {
        // The key is read with a 256-character cap.
        String skinKey = buf.method_10800(256);
        boolean slimArms = buf.readBoolean();
        int len = buf.method_10816();
        // The length comes from the wire, so it is bounded before the array is allocated; a
        // negative or oversized value fails here with the bad length in the message.
        if (len < 0 || len > NpcSkinRegistry.maxSkinBytes()) {
            throw new IllegalStateException("Invalid NPC skin packet length: " + len);
        }
        byte[] pngBytes = new byte[len];
        buf.method_52979(pngBytes);
        return new ShopMerchantSkinPayload(skinKey, slimArms, pngBytes);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
