/*
 * Rebuilds the shop of every matching entity in every server world from the current definitions
 * and reports the counts. Entities with no definition id, or that are not shop holders, are
 * skipped without being counted. Entities with an id missing from the registry are logged and
 * counted as orphaned. Holders with players currently trading are counted as skipped.
 */
package net.alsaro.pokemonitemmod.shop;

import fr.harmex.cobbledollars.common.world.item.trading.CobbleDollarsShopHolder;
import fr.harmex.cobbledollars.common.world.item.trading.shop.Shop;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShopNpcRefresh {
    private static final Logger LOGGER = LoggerFactory.getLogger(ShopNpcRefresh.class);

    private ShopNpcRefresh() {}

    /**
     * Each counted entity falls into exactly one bucket; uncounted skips don't appear here.
     */
    public record Summary(int refreshed, int skippedTrading, int orphaned) {}

    public static Summary refreshAll(MinecraftServer server) {
        // One snapshot serves the whole pass, so a concurrent replaceAll cannot mix old and new
        // definitions within a single refresh.
        Map<String, ShopNpcDefinition> defs = ShopNpcRegistry.snapshot();

        int refreshed = 0;
        int skippedTrading = 0;
        int orphaned = 0;

        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                String definitionId = ShopNpcMerchantBridge.findShopDefinitionId(entity);
                if (definitionId == null) {
                    continue;
                }

                CobbleDollarsShopHolder holder = ShopNpcMerchantBridge.asShopHolder(entity);
                if (holder == null) {
                    continue;
                }

                ShopNpcDefinition definition = defs.get(definitionId);
                if (definition == null) {
                    orphaned++;
                    LOGGER.warn("Shop NPC {} references unknown definition '{}'; leaving current prices untouched.", entity.method_5667(), definitionId);
                    continue;
                }

                // Don't swap the shop while a player has it open
                if (!holder.getTradingPlayers().isEmpty()) {
                    skippedTrading++;
                    continue;
                }

                // Each holder gets its own newly read Shop instead of sharing one instance.
                Shop rebuilt = Shop.Companion.read(world.method_30349(), ShopNpcNbtFactory.makeCobbleMerchantShop(definition));
                holder.setShop(rebuilt);
                refreshed++;
            }
        }

        return new Summary(refreshed, skippedTrading, orphaned);
    }
}
