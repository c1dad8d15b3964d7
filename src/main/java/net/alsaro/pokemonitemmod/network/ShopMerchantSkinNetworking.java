/*
 * Sends merchant skins from server to client as ShopMerchantSkinPayload messages carrying the skin
 * key, slim flag and PNG bytes taken from NpcSkinRegistry. registerPayloadTypes registers that
 * payload for the server-to-client direction and must run before any send. sendSkinToPlayer serves
 * one player, syncMerchantToTrackers reaches every player tracking one merchant, and
 * resyncAllMerchants covers every merchant entity in each world the server returns.
 */
package net.alsaro.pokemonitemmod.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.alsaro.pokemonitemmod.entity.ShopMerchantEntity;
import net.alsaro.pokemonitemmod.shop.NpcSkinRegistry;

public final class ShopMerchantSkinNetworking {

    private ShopMerchantSkinNetworking() {}

    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playS2C().register(
                ShopMerchantSkinPayload.ID,
                ShopMerchantSkinPayload.CODEC
        );
    }

    public static void sendSkinToPlayer(class_3222 player, ShopMerchantEntity merchant) {
        String skinKey = merchant.getSkinKey();
        // A merchant with no skin key gets no payload at all.
        if (skinKey == null || skinKey.isEmpty()) {
            return;
        }
        byte[] pngBytes = NpcSkinRegistry.getBytes(skinKey);
        // When the registry has no bytes for the key, a payload is still sent with an empty byte
        // array, keeping the key and slim flag.
        if (pngBytes == null) {
            ServerPlayNetworking.send(
                    player,
                    new ShopMerchantSkinPayload(skinKey, merchant.isSlimModel(), new byte[0])
            );
            return;
        }
        ServerPlayNetworking.send(
                player,
                new ShopMerchantSkinPayload(skinKey, merchant.isSlimModel(), pngBytes)
        );
    }

    public static void syncMerchantToTrackers(ShopMerchantEntity merchant) {
        // Tracking players are looked up only in a server world; in any other world this returns
        // without sending.
        if (!(merchant.method_37908() instanceof class_3218)) {
            return;
        }
        for (class_3222 player : PlayerLookup.tracking(merchant)) {
            sendSkinToPlayer(player, merchant);
        }
    }

    public static void resyncAllMerchants(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                if (entity instanceof ShopMerchantEntity merchant) {
                    syncMerchantToTrackers(merchant);
                }
            }
        }
    }
}
