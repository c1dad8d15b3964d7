/*
 * Client-only setup. Each incoming skin payload passes its key, slim-arms flag and PNG bytes to
 * the client skin cache. Shop merchant entities get their renderer here.
 */
package net.alsaro.pokemonitemmod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.alsaro.pokemonitemmod.entity.PokemonItemModEntities;
import net.alsaro.pokemonitemmod.network.ShopMerchantSkinPayload;

@Environment(EnvType.CLIENT)
public final class PokemonItemModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                ShopMerchantSkinPayload.ID,
                (payload, context) -> ShopMerchantClientSkinCache.applyFromNetwork(
                        payload.skinKey(),
                        payload.slimArms(),
                        payload.pngBytes()
                )
        );
        // ShopMerchantRenderer::new is passed as a factory, so the registry builds the renderer
        // itself instead of taking a ready instance.
        EntityRendererRegistry.register(PokemonItemModEntities.SHOP_MERCHANT, ShopMerchantRenderer::new);
    }
}
