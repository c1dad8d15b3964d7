/*
 * Immutable shop NPC description: identity, appearance and skin fields, a player-merchant flag
 * exposed by usesPlayerMerchant, and named categories of offers, each an item id with an int
 * price.
 */
package net.alsaro.pokemonitemmod.shop;

import java.util.List;

public record ShopNpcDefinition(
        String id,
        String displayName,
        String profession,
        int suitId,
        String jobBlockId,
        List<ShopCategory> categories,
        boolean playerMerchant,
        String playerModel,
        String skinKey,
        String skinUsername
) {
    public boolean usesPlayerMerchant() {
        return this.playerMerchant;
    }

    public record ShopCategory(String name, List<ShopOffer> offers) {
    }

    public record ShopOffer(String itemId, int price) {
    }
}
