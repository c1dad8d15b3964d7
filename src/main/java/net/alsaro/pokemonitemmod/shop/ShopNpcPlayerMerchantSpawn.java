/*
 * Builds a ShopMerchantEntity from a ShopNpcDefinition, positions it, fills in its name, skin
 * settings and shop, and adds it to the world. Skin data is synced to trackers only after the add
 * succeeds. spawn returns false if the entity can't be created or added.
 */
package net.alsaro.pokemonitemmod.shop;

import fr.harmex.cobbledollars.common.world.item.trading.shop.Shop;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.alsaro.pokemonitemmod.entity.PokemonItemModEntities;
import net.alsaro.pokemonitemmod.entity.ShopMerchantEntity;
import net.alsaro.pokemonitemmod.network.ShopMerchantSkinNetworking;

public final class ShopNpcPlayerMerchantSpawn {
    private ShopNpcPlayerMerchantSpawn() {
    }

    public static boolean spawn(
        class_3218 world,
        class_2338 npcPos,
        class_2338 jobPos,
        ShopNpcDefinition definition,
        float yaw,
        boolean trackNearestPlayer
    ) {
        ShopMerchantEntity merchant = PokemonItemModEntities.SHOP_MERCHANT.method_5883(world);
        if (merchant == null) {
            return false;
        }

        // Adding 0.5 to x and z centres the merchant on the block, e.g. npcPos (10, 64, -3) gives
        // (10.5, 64, -2.5); y stays at the block's base.
        double x = npcPos.method_10263() + 0.5;
        double y = npcPos.method_10264();
        double z = npcPos.method_10260() + 0.5;

        merchant.method_5808(x, y, z, yaw, 0.0F);
        merchant.setHeadTracksNearestPlayer(trackNearestPlayer, yaw);

        merchant.method_5665(class_2561.method_43470(definition.displayName()));
        merchant.method_5880(true);
        merchant.setShopDefinitionId(definition.id());

        // A null skin username becomes an empty string, so the entity never receives null.
        String username = definition.skinUsername() != null ? definition.skinUsername().trim() : "";
        merchant.setSkinUsername(username);
        merchant.setSlimModel(definition.playerModel() != null && definition.playerModel().equalsIgnoreCase("slim"));

        // Each spawn builds a fresh Shop from the definition, by the same path ShopNpcRefresh
        // uses.
        Shop shop = Shop.Companion.read(world.method_30349(), ShopNpcNbtFactory.makeCobbleMerchantShop(definition));
        merchant.setShop(shop);

        String skinKey = definition.skinKey();
        // The skin key is set only when it is non-blank.
        if (skinKey != null && !skinKey.isBlank()) {
            merchant.setSkinKey(skinKey.trim());
        }

        // On a failed add, method_31472 is called on the merchant before returning false.
        if (!world.method_8649(merchant)) {
            merchant.method_31472();
            return false;
        }

        ShopMerchantSkinNetworking.syncMerchantToTrackers(merchant);
        return true;
    }
}
