/*
 * Connects shop NPCs to the CobbleDollars shop screen. A ShopMerchantEntity is its own shop holder
 * and stores its own definition id. Any other entity is linked through scoreboard-style tags: a
 * "pokemonitemmod_merchant:" tag holds the UUID of a villager in the world that acts as the
 * holder, and a "pokemonitemmod_shopdef:" tag holds the shop definition id. tryOpenShop resolves
 * either kind of link, opens the shop and records the player as trading. The tag writers and
 * readers must agree on the two prefixes.
 */
package net.alsaro.pokemonitemmod.shop;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;
import fr.harmex.cobbledollars.common.world.item.trading.CobbleDollarsShopHolder;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.alsaro.pokemonitemmod.entity.ShopMerchantEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShopNpcMerchantBridge {

    private static final Logger LOGGER = LoggerFactory.getLogger(ShopNpcMerchantBridge.class);

    public static final String MERCHANT_TAG_PREFIX = "pokemonitemmod_merchant:";
    public static final String SHOP_DEF_TAG_PREFIX = "pokemonitemmod_shopdef:";

    private ShopNpcMerchantBridge() {
    }

    /**
     * Adds a tag holding the UUID's string form without removing older merchant tags, and
     * findMerchantUuid reads only the first one it meets.
     */
    public static void tagEntityWithMerchant(class_1297 entity, UUID merchantUuid) {
        entity.method_5780(MERCHANT_TAG_PREFIX + merchantUuid);
    }

    /**
     * Null or blank input is ignored. Otherwise one existing definition tag is removed before the
     * new one is added, so "pokemonitemmod_shopdef:a" becomes "pokemonitemmod_shopdef:b" rather
     * than both being present.
     */
    public static void tagEntityWithShopDefinition(class_1297 entity, String shopDefinitionId) {
        if (entity == null || shopDefinitionId == null || shopDefinitionId.isBlank()) {
            return;
        }
        for (String existing : entity.method_5752()) {
            if (existing.startsWith(SHOP_DEF_TAG_PREFIX)) {
                entity.method_5738(existing);
                // Only the first matching tag is removed, so if only this method writes definition
                // tags the entity carries at most one.
                break;
            }
        }
        entity.method_5780(SHOP_DEF_TAG_PREFIX + shopDefinitionId);
    }

    public static String findShopDefinitionId(class_1297 entity) {
        if (entity == null) {
            return null;
        }
        // A ShopMerchantEntity never falls back to tags, and a blank stored id is reported as
        // null.
        if (entity instanceof ShopMerchantEntity merchant) {
            String id = merchant.getShopDefinitionId();
            return id == null || id.isBlank() ? null : id;
        }
        for (String tag : entity.method_5752()) {
            if (tag.startsWith(SHOP_DEF_TAG_PREFIX)) {
                // For the tag "pokemonitemmod_shopdef:mymod:potions" this returns "mymod:potions",
                // because only the prefix is cut off.
                String rest = tag.substring(SHOP_DEF_TAG_PREFIX.length());
                return rest.isBlank() ? null : rest;
            }
        }
        return null;
    }

    public static CobbleDollarsShopHolder asShopHolder(class_1297 entity) {
        if (entity instanceof ShopMerchantEntity merchant) {
            return merchant;
        }
        // A villager counts as a holder only if it carries a definition id. The cast succeeds only
        // if the villager class implements CobbleDollarsShopHolder at runtime.
        if (entity instanceof class_1646 villager && findShopDefinitionId(villager) != null) {
            return (CobbleDollarsShopHolder) villager;
        }
        return null;
    }

    public static UUID findMerchantUuid(class_1297 entity) {
        for (String tag : entity.method_5752()) {
            if (tag.startsWith(MERCHANT_TAG_PREFIX)) {
                String rest = tag.substring(MERCHANT_TAG_PREFIX.length());
                // Only the first merchant tag is examined. A malformed UUID returns null instead
                // of going on to later tags.
                try {
                    return UUID.fromString(rest);
                } catch (IllegalArgumentException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean tryOpenShop(class_3222 player, class_3218 world, class_1297 entity) {
        if (entity instanceof ShopMerchantEntity merchant) {
            // The shop is opened first and then the player is added to the holder's trading
            // players, the same order used on the villager path below.
            PlayerExtensionKt.openShop(player, merchant);
            merchant.getTradingPlayers().add(player);
            return true;
        }
        UUID merchantId = findMerchantUuid(entity);
        if (merchantId == null) {
            return false;
        }
        // The UUID is looked up only in the given world, so a villager in another dimension or an
        // unloaded one is not found.
        class_1297 holderEntity = world.method_14190(merchantId);
        if (holderEntity instanceof class_1646 villager) {
            CobbleDollarsShopHolder holder = (CobbleDollarsShopHolder) villager;
            PlayerExtensionKt.openShop(player, holder);
            holder.getTradingPlayers().add(player);
            return true;
        }
        // Reached when the linked entity is absent or is not a villager; the interaction is then
        // reported as not handled.
        LOGGER.warn("Shop NPC {} missing merchant villager {}", entity.method_5667(), merchantId);
        return false;
    }

    public static boolean isShopNpcUseTarget(class_1297 entity) {
        // True for any entity with a parseable merchant tag, even if the linked villager no longer
        // exists, so tryOpenShop can still return false for it.
        return entity instanceof ShopMerchantEntity || findMerchantUuid(entity) != null;
    }
}
