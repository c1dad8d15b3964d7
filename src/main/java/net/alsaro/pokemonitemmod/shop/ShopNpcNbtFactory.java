/*
 * Turns a ShopNpcDefinition into a spawned villager by building its NBT. validateForSpawn is meant
 * to run first: it returns an error message or null. createVillager then assembles a base villager
 * compound and adds two trade lists: a CobbleMerchantShop list of categories and a vanilla-style
 * Offers fallback built from the same offers. It loads that compound into a fresh villager, places
 * the villager and tags it with the definition id. The output is deterministic, since every list
 * follows the order of the definition's categories and offers.
 */
package net.alsaro.pokemonitemmod.shop;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class ShopNpcNbtFactory {

    private ShopNpcNbtFactory() {
    }

    public static class_1646 createVillager(
            class_3218 world,
            class_2338 spawnPos,
            class_2338 jobPos,
            ShopNpcDefinition definition,
            float yaw
    ) {
        class_1646 villager = class_1299.field_6077.method_5883(world);
        // Creation can fail and yield null, which the caller receives unchanged.
        if (villager == null) {
            return null;
        }

        class_2487 root = createBaseVillagerNbt(
                definition.displayName(),
                jobPos,
                definition.profession(),
                definition.suitId(),
                world.method_27983().method_29177().toString()
        );
        root.method_10566("CobbleMerchantShop", makeCobbleMerchantShop(definition));
        root.method_10566("Offers", makeFallbackOffers(definition));

        villager.method_5651(root);
        // Adding 0.5 centres the villager on the block. For spawnPos (10, 64, -3) it stands at
        // (10.5, 64, -2.5) with the given yaw and zero pitch.
        villager.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, yaw, 0.0f);
        // Records the definition id as a tag, so findShopDefinitionId and asShopHolder recognise
        // this villager later.
        ShopNpcMerchantBridge.tagEntityWithShopDefinition(villager, definition.id());
        return villager;
    }

    /**
     * Checks run in order and stop at the first failure: the profession, then the optional job
     * block, then every offer's item id. Each id must parse and be present in the checked
     * class_7923 entry. Only the job block id is trimmed before parsing.
     */
    public static String validateForSpawn(ShopNpcDefinition definition) {
        class_2960 profession = class_2960.method_12829(definition.profession());
        if (profession == null || !class_7923.field_41195.method_10250(profession)) {
            return "Invalid profession id: " + definition.profession();
        }

        String jobBlockRaw = definition.jobBlockId();
        if (jobBlockRaw != null && !jobBlockRaw.isBlank()) {
            class_2960 jobBlock = class_2960.method_12829(jobBlockRaw.trim());
            if (jobBlock == null || !class_7923.field_41175.method_10250(jobBlock)) {
                return "Invalid job block id: " + jobBlockRaw;
            }
        }

        for (ShopNpcDefinition.ShopCategory category : definition.categories()) {
            for (ShopNpcDefinition.ShopOffer offer : category.offers()) {
                class_2960 itemId = class_2960.method_12829(offer.itemId());
                if (itemId == null || !class_7923.field_41178.method_10250(itemId)) {
                    return "Invalid item id in category '" + category.name() + "': " + offer.itemId();
                }
            }
        }
        return null;
    }

    /**
     * Produces one compound per category, holding its name and an Offers list. Each offer sells a
     * single item and stores its price as a string, so price 250 is written as "250".
     */
    public static class_2499 makeCobbleMerchantShop(ShopNpcDefinition definition) {
        class_2499 shops = new class_2499();
        for (ShopNpcDefinition.ShopCategory category : definition.categories()) {
            class_2487 categoryTag = new class_2487();
            categoryTag.method_10582("Category", category.name());
            class_2499 offers = new class_2499();

            for (ShopNpcDefinition.ShopOffer offer : category.offers()) {
                class_2487 offerTag = new class_2487();

                class_2487 itemTag = new class_2487();
                itemTag.method_10582("id", offer.itemId());
                // Both "Count" and "count" are written with the same value, the same pair that
                // stackTag writes.
                itemTag.method_10567("Count", (byte) 1);
                itemTag.method_10569("count", 1);
                offerTag.method_10566("Item", itemTag);
                offerTag.method_10582("Price", Integer.toString(offer.price()));
                offers.add(offerTag);
            }

            categoryTag.method_10566("Offers", offers);
            shops.add(categoryTag);
        }
        return shops;
    }

    public static class_2487 makeFallbackOffers(ShopNpcDefinition definition) {
        class_2499 recipes = new class_2499();
        String currency = "cobbledollars:dollar";
        // Prices are paid in the dollar item when the item check accepts it, and in emeralds
        // otherwise. The check runs once for all offers.
        if (!class_7923.field_41178.method_10250(class_2960.method_60654(currency))) {
            currency = "minecraft:emerald";
        }

        for (ShopNpcDefinition.ShopCategory category : definition.categories()) {
            for (ShopNpcDefinition.ShopOffer offer : category.offers()) {
                class_2487 trade = new class_2487();
                // Each trade takes the price amount of the currency and gives one item.
                trade.method_10566("buy", stackTag(currency, offer.price()));
                trade.method_10566("sell", stackTag(offer.itemId(), 1));
                trade.method_10556("rewardExp", false);
                // Together these keep trades effectively unlimited and the price fixed: 999999
                // uses, zero multiplier, demand and special price, with price multipliers ignored.
                trade.method_10569("maxUses", 999999);
                trade.method_10569("uses", 0);
                trade.method_10548("priceMultiplier", 0.0f);
                trade.method_10569("demand", 0);
                trade.method_10569("specialPrice", 0);
                trade.method_10569("xp", 0);
                trade.method_10556("ignorePriceMultiplier", true);
                recipes.add(trade);
            }
        }

        class_2487 offers = new class_2487();
        offers.method_10566("Recipes", recipes);
        return offers;
    }

    public static class_2487 createBaseVillagerNbt(String displayName, class_2338 jobPos, String profession, int suitId, String dimension) {
        class_2487 root = new class_2487();
        root.method_10582("id", "minecraft:villager");
        root.method_10582("CustomName", "{\"text\":\"" + escapeJson(displayName) + "\"}");

        class_2487 villagerData = new class_2487();
        villagerData.method_10582("profession", profession);
        // Level 5 with a fixed plains type and a caller-chosen profession. NoAI and
        // PersistenceRequired are also set on the same compound.
        villagerData.method_10569("level", 5);
        villagerData.method_10582("type", "minecraft:plains");
        root.method_10566("VillagerData", villagerData);

        root.method_10556("NoAI", true);
        root.method_10556("PersistenceRequired", true);

        // Without a job position no Brain is written, so the villager starts with no job site
        // memory.
        if (jobPos != null) {
            class_2487 brain = new class_2487();
            class_2487 memories = new class_2487();
            class_2487 jobSiteEntry = new class_2487();
            class_2487 jobSiteValue = new class_2487();
            jobSiteValue.method_10539("pos", new int[]{jobPos.method_10263(), jobPos.method_10264(), jobPos.method_10260()});
            jobSiteValue.method_10582("dimension", dimension);
            jobSiteEntry.method_10566("value", jobSiteValue);
            memories.method_10566("minecraft:job_site", jobSiteEntry);
            brain.method_10566("memories", memories);
            root.method_10566("Brain", brain);
        }

        return root;
    }

    private static class_2487 stackTag(String id, int count) {
        class_2487 stack = new class_2487();
        stack.method_10582("id", id);
        stack.method_10567("Count", (byte) count);
        stack.method_10569("count", count);
        return stack;
    }

    private static String escapeJson(String value) {
        // Backslashes must be escaped before quotes; in the reverse order the backslash added for
        // each quote would be doubled again. For example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
