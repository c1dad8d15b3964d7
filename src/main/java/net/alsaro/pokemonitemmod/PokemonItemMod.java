/*
 * Runs once when the mod starts on the server side. It registers the shop skin payload types, the
 * mod's entities, a use-entity handler for shop NPCs and the skin directory. It then adds a reload
 * listener for shop NPC data and two commands.
 */
package net.alsaro.pokemonitemmod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.alsaro.pokemonitemmod.command.PokemonPinCommand;
import net.alsaro.pokemonitemmod.command.PrizeDealerCommand;
import net.alsaro.pokemonitemmod.entity.PokemonItemModEntities;
import net.alsaro.pokemonitemmod.network.ShopMerchantSkinNetworking;
import net.alsaro.pokemonitemmod.shop.NpcSkinRegistry;
import net.alsaro.pokemonitemmod.shop.ShopNpcDataLoader;
import net.alsaro.pokemonitemmod.shop.ShopNpcMerchantBridge;

public class PokemonItemMod implements ModInitializer {
    public static final String MOD_ID = "pokemonitemmod";

    @Override
    public void onInitialize() {
        ShopMerchantSkinNetworking.registerPayloadTypes();
        PokemonItemModEntities.register();
        registerShopUseEntity();
        NpcSkinRegistry.ensureDirectoryExists();
        // The shop NPC data loader runs each time the resource manager chosen by
        // class_3264.field_14190 reloads.
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(ShopNpcDataLoader.INSTANCE);
        // The commands are added inside the callback, so they are registered whenever the
        // dispatcher fires the event.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            PokemonPinCommand.register(dispatcher);
            PrizeDealerCommand.register(dispatcher);
        });
    }

    private static void registerShopUseEntity() {
        // Any entity that fails a check returns field_5811 and gets no shop. Only a true result
        // from tryOpenShop returns field_5812.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.method_8608()) {
                return class_1269.field_5811;
            }
            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            if (!ShopNpcMerchantBridge.isShopNpcUseTarget(entity)) {
                return class_1269.field_5811;
            }
            if (ShopNpcMerchantBridge.tryOpenShop(serverPlayer, (class_3218) world, entity)) {
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });
    }
}
