/*
 * Registers the /shopnpc command tree and runs its subcommands: listing loaded shop definitions,
 * spawning a shop NPC in front of the calling player, reloading definitions and skins, and setting
 * or clearing the skin on a nearby merchant. A typed shop id is resolved against the
 * ShopNpcRegistry snapshot by resolveDefinition. The suggestion provider and formatShortId print
 * ids in the same short-or-qualified form, so a shown id can be typed back. Each handler returns 1
 * on success, or 0 after sending an error message. Skin changes go through NpcSkinRegistry and are
 * then pushed to clients with ShopMerchantSkinNetworking; the class keeps no state of its own.
 */
package net.alsaro.pokemonitemmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.alsaro.pokemonitemmod.entity.ShopMerchantEntity;
import net.alsaro.pokemonitemmod.network.ShopMerchantSkinNetworking;
import net.alsaro.pokemonitemmod.shop.NpcSkinRegistry;
import net.alsaro.pokemonitemmod.shop.ShopNpcDataLoader;
import net.alsaro.pokemonitemmod.shop.ShopNpcDefinition;
import net.alsaro.pokemonitemmod.shop.ShopNpcHeadTracking;
import net.alsaro.pokemonitemmod.shop.ShopNpcNbtFactory;
import net.alsaro.pokemonitemmod.shop.ShopNpcPlayerMerchantSpawn;
import net.alsaro.pokemonitemmod.shop.ShopNpcRefresh;
import net.alsaro.pokemonitemmod.shop.ShopNpcRegistry;

public final class PrizeDealerCommand {
    /**
     * Permission node checked by canUseShopNpc; it gates every /shopnpc subcommand because the
     * requirement sits on the root literal.
     */
    private static final String SHOP_NPC_PERMISSION = "cobbledollarscustomshops.shopnpc";

    /**
     * Search radius in blocks for skin apply and clear. It is used both to grow the search box
     * and, squared, as the distance limit in findNearestMerchant.
     */
    private static final double MERCHANT_SKIN_RANGE = 6.0;

    /** Distance in front of the player at which the NPC is spawned first. */
    private static final double SHOP_NPC_SPAWN_FORWARD = 1.25;

    /**
     * Offers every installed skin key for skin apply. Skin install has no suggestions, since its
     * key names a file that is not yet in the registry.
     */
    private static final SuggestionProvider<class_2168> SKIN_KEY_SUGGESTIONS =
            (context, builder) -> class_2172.method_9265(
                    NpcSkinRegistry.snapshot().keySet(),
                    builder
            );

    /**
     * Unique ids only (includes namespace when two shops share the same path).
     */
    private static final SuggestionProvider<class_2168> SHOP_ID_SUGGESTIONS =
            (context, builder) -> {
                // First pass counts how many registry keys share each path, so the second pass can
                // tell which paths are ambiguous.
                Map<String, Integer> pathUses = new HashMap<>();
                for (String key : ShopNpcRegistry.snapshot().keySet()) {
                    class_2960 parsed = class_2960.method_12829(key);
                    if (parsed != null) {
                        pathUses.merge(parsed.method_12832(), 1, Integer::sum);
                    }
                }

                List<String> suggestions = new ArrayList<>();
                for (String key : ShopNpcRegistry.snapshot().keySet()) {
                    class_2960 parsed = class_2960.method_12829(key);
                    // Keys that do not parse as ids are suggested exactly as stored rather than
                    // dropped.
                    if (parsed == null) {
                        suggestions.add(key);
                        continue;
                    }
                    // Example: keys a:market, b:market and a:bakery give the suggestions a:market,
                    // b:market and bakery, because only the path market is used more than once.
                    if (pathUses.getOrDefault(parsed.method_12832(), 0) > 1) {
                        suggestions.add(parsed.method_12836() + ":" + parsed.method_12832());
                    } else {
                        suggestions.add(parsed.method_12832());
                    }
                }
                return class_2172.method_9265(suggestions, builder);
            };

    private PrizeDealerCommand() {
    }

    /**
     * The optional track_nearest_player argument is handled by two executes: without it spawn gets
     * false, and with it the parsed boolean.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("shopnpc")
                        .requires(PrizeDealerCommand::canUseShopNpc)
                        .then(
                                class_2170.method_9247("list")
                                        .executes(context -> list(context.getSource()))
                        )
                        .then(
                                class_2170.method_9247("spawn")
                                        .then(
                                                class_2170.method_9244("shop_id", class_2232.method_9441())
                                                        .suggests(SHOP_ID_SUGGESTIONS)
                                                        .executes(context -> spawn(
                                                                context.getSource(),
                                                                class_2232.method_9443(context, "shop_id"),
                                                                false
                                                        ))
                                                        .then(
                                                                class_2170.method_9244(
                                                                        "track_nearest_player",
                                                                        BoolArgumentType.bool()
                                                                )
                                                                        .executes(context -> spawn(
                                                                                context.getSource(),
                                                                                class_2232.method_9443(context, "shop_id"),
                                                                                BoolArgumentType.getBool(context, "track_nearest_player")
                                                                        ))
                                                        )
                                        )
                        )
                        .then(
                                class_2170.method_9247("reload")
                                        .executes(context -> reload(context.getSource()))
                        )
                        .then(
                                class_2170.method_9247("skin")
                                        .then(
                                                class_2170.method_9247("list")
                                                        .executes(context -> skinList(context.getSource()))
                                        )
                                        .then(
                                                class_2170.method_9247("install")
                                                        .then(
                                                                class_2170.method_9244("key", StringArgumentType.word())
                                                                        .executes(context -> skinInstall(
                                                                                context.getSource(),
                                                                                StringArgumentType.getString(context, "key")
                                                                        ))
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("apply")
                                                        .then(
                                                                class_2170.method_9244("key", StringArgumentType.word())
                                                                        .suggests(SKIN_KEY_SUGGESTIONS)
                                                                        .executes(context -> skinApply(
                                                                                context.getSource(),
                                                                                StringArgumentType.getString(context, "key")
                                                                        ))
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("clear")
                                                        .executes(context -> skinClear(context.getSource()))
                                        )
                        )
        );
    }

    /** OP level 2 or the {@value #SHOP_NPC_PERMISSION} permission. */
    private static boolean canUseShopNpc(class_2168 source) {
        // The op-level-2 check is passed as the default, so it decides access whenever no
        // permission provider answers for the node.
        return Permissions.check(source, SHOP_NPC_PERMISSION, source.method_9259(2));
    }

    /**
     * Checks run in order: resolve the id, validate the definition, then require a player. An
     * unknown or invalid shop is therefore reported even when the command runs from a non-player
     * source.
     */
    private static int spawn(class_2168 source, class_2960 shopId, boolean trackNearestPlayer) {
        ShopNpcDefinition definition = resolveDefinition(shopId);
        if (definition == null) {
            source.method_9213(class_2561.method_43470("Unknown shop id: " + shopId));
            return 0;
        }

        String validationError = ShopNpcNbtFactory.validateForSpawn(definition);
        if (validationError != null) {
            source.method_9213(class_2561.method_43470(
                    "Shop '" + formatShortId(definition) + "' cannot spawn: " + validationError
            ));
            return 0;
        }

        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470("/shopnpc spawn must be run by a player."));
            return 0;
        }

        class_3218 world = source.method_9225();
        class_243 feet = player.method_19538();
        float yaw = player.method_36454();
        // Unit direction from the player's yaw with zero pitch, so the spawn offset stays
        // horizontal whatever the player's pitch.
        class_243 horizontal = class_243.method_1030(0.0F, yaw);
        // The player's own block is used as the job position in both spawn attempts and as the
        // fallback spawn position.
        class_2338 jobPos = class_2338.method_49638(feet);
        // Example: feet at x 10.5 with the facing vector along +x gives 10.5 + 1.25 = 11.75, which
        // rounds down to block 11.
        class_2338 forwardPos = class_2338.method_49638(feet.method_1019(horizontal.method_1021(SHOP_NPC_SPAWN_FORWARD)));

        // Each model type tries the block in front first and then the player's own block. Only
        // when both attempts fail is an error sent and 0 returned.
        if (definition.usesPlayerMerchant()) {
            if (!ShopNpcPlayerMerchantSpawn.spawn(world, forwardPos, jobPos, definition, yaw, trackNearestPlayer)
                    && !ShopNpcPlayerMerchantSpawn.spawn(world, jobPos, jobPos, definition, yaw, trackNearestPlayer)) {
                source.method_9213(class_2561.method_43470("Could not spawn player-model shop NPC for '" + formatShortId(definition) + "'."));
                return 0;
            }
        } else if (!spawnVillagerShopNpc(world, forwardPos, jobPos, definition, yaw, trackNearestPlayer)
                && !spawnVillagerShopNpc(world, jobPos, jobPos, definition, yaw, trackNearestPlayer)) {
            source.method_9213(class_2561.method_43470("Could not spawn shop NPC."));
            return 0;
        }
        String label = definition.displayName() + " (" + formatShortId(definition) + ")";
        if (trackNearestPlayer) {
            // Success messages pass true as the second argument, as the other state-changing
            // handlers do, while the read-only listings pass false.
            source.method_9226(
                    () -> class_2561.method_43470("Spawned shop NPC: " + label + " (head tracks nearest player)"),
                    true
            );
        } else {
            source.method_9226(() -> class_2561.method_43470("Spawned shop NPC: " + label), true);
        }
        return 1;
    }

    /**
     * Returns true only when the villager was built and accepted into the world. The caller uses
     * false to try the fallback position.
     */
    private static boolean spawnVillagerShopNpc(
            class_3218 world,
            class_2338 spawnPos,
            class_2338 jobPos,
            ShopNpcDefinition definition,
            float yaw,
            boolean trackNearestPlayer
    ) {
        class_1646 villager = ShopNpcNbtFactory.createVillager(world, spawnPos, jobPos, definition, yaw);
        if (villager == null) {
            return false;
        }
        if (trackNearestPlayer) {
            // The head-tracking tag is set before the villager is added to the world, so it is
            // already on the entity when it enters.
            ShopNpcHeadTracking.setVillagerHeadTrackTag(villager, true);
        }
        if (world.method_8649(villager)) {
            return true;
        }
        // A villager the world refused is discarded, so the failed attempt leaves no entity behind
        // before the retry.
        villager.method_31472();
        return false;
    }

    /**
     * An exact match on the full id string wins. Otherwise the input matches by path alone, and
     * only if exactly one registry key has that path.
     */
    private static ShopNpcDefinition resolveDefinition(class_2960 input) {
        Map<String, ShopNpcDefinition> entries = ShopNpcRegistry.snapshot();
        ShopNpcDefinition exact = entries.get(input.toString());
        if (exact != null) {
            return exact;
        }

        List<ShopNpcDefinition> byPath = new ArrayList<>();
        for (Map.Entry<String, ShopNpcDefinition> entry : entries.entrySet()) {
            class_2960 parsed = class_2960.method_12829(entry.getKey());
            if (parsed != null && parsed.method_12832().equals(input.method_12832())) {
                byPath.add(entry.getValue());
            }
        }

        // Zero or several path matches both return null, which spawn reports as an unknown id.
        // Example: with a:market and b:market loaded, typing market matches twice, so the user
        // must give the namespace.
        if (byPath.size() == 1) {
            return byPath.get(0);
        }

        return null;
    }

    /**
     * Prints a count header and then one line per definition with its short id and category count.
     * An empty registry still returns 1, because listing nothing is not a failure.
     */
    private static int list(class_2168 source) {
        Map<String, ShopNpcDefinition> entries = ShopNpcRegistry.snapshot();
        if (entries.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No shop NPC definitions loaded."), false);
            return 1;
        }

        source.method_9226(() -> class_2561.method_43470("Loaded shop NPCs: " + entries.size()), false);
        for (ShopNpcDefinition definition : entries.values()) {
            String line = "- "
                    + definition.displayName()
                    + " ("
                    + formatShortId(definition)
                    + ") — "
                    + definition.categories().size()
                    + " categories";
            // Each line is its own message, and the lambda captures the line built in this
            // iteration.
            source.method_9226(() -> class_2561.method_43470(line), false);
        }
        return 1;
    }

    /**
     * Order matters: definitions are reloaded first so the refresh below sees the new data, and
     * skins are reloaded before textures are resent so clients get the current skin files.
     */
    private static int reload(class_2168 source) {
        MinecraftServer server = source.method_9211();

        ShopNpcDataLoader.INSTANCE.method_14491(server.method_34864());
        NpcSkinRegistry.reload();
        ShopMerchantSkinNetworking.resyncAllMerchants(server);
        // Updates shop NPCs already in the world to the new definitions. The summary counts how
        // many were refreshed, how many were skipped because a shop GUI was open, and how many had
        // no definition.
        ShopNpcRefresh.Summary summary = ShopNpcRefresh.refreshAll(server);

        source.method_9226(() -> {
            StringBuilder sb = new StringBuilder();
            sb.append("Reloaded shop NPC datapack definitions and config skins. Refreshed ")
                    .append(summary.refreshed())
                    .append(" existing shop NPC(s)");
            // Skipped and orphaned counts are added to the message only when they are non-zero.
            if (summary.skippedTrading() > 0) {
                sb.append("; skipped ")
                        .append(summary.skippedTrading())
                        .append(" with an open shop GUI");
            }
            if (summary.orphaned() > 0) {
                sb.append("; ")
                        .append(summary.orphaned())
                        .append(" had no matching definition");
            }
            sb.append('.');
            return class_2561.method_43470(sb.toString());
        }, true);
        return 1;
    }

    /**
     * With no keys it points to the skin directory. Otherwise it lists all keys comma-separated
     * and then the upload folder.
     */
    private static int skinList(class_2168 source) {
        Set<String> keys = NpcSkinRegistry.snapshot().keySet();
        if (keys.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No config skins in " + NpcSkinRegistry.skinDirectory() + " (use upload folder + install)."), false);
            return 1;
        }
        source.method_9226(() -> class_2561.method_43470("Config skin keys (" + keys.size() + "): " + String.join(", ", keys)), false);
        source.method_9226(() -> class_2561.method_43470("Upload folder: " + NpcSkinRegistry.uploadDirectory()), false);
        return 1;
    }

    /** Installs {@code upload/<key>.png} from the npc_skins directory. */
    private static int skinInstall(class_2168 source, String key) {
        // installFromUpload returning false is reported as a missing upload file.
        if (!NpcSkinRegistry.installFromUpload(key)) {
            source.method_9213(class_2561.method_43470("No file upload/" + key + ".png under npc_skins — copy your PNG there first, then run this command."));
            return 0;
        }
        // After an install, every merchant is resynced, so clients already showing a merchant with
        // this key get the new texture.
        ShopMerchantSkinNetworking.resyncAllMerchants(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Installed skin '" + key + "' and resent textures to players."), true);
        return 1;
    }

    private static int skinApply(class_2168 source, String key) {
        // The key is trimmed before the lookup, and the trimmed form is what gets stored on the
        // merchant and echoed back.
        String trimmed = key.trim();
        // The key is checked before the player and the merchant, so an unknown key fails even when
        // no merchant is nearby.
        if (NpcSkinRegistry.getBytes(trimmed) == null) {
            source.method_9213(class_2561.method_43470("Unknown skin key '" + trimmed + "'. Use /shopnpc skin list or install from upload/ first."));
            return 0;
        }
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470("Run this command as a player (stand near the merchant)."));
            return 0;
        }
        ShopMerchantEntity merchant = findNearestMerchant(player, MERCHANT_SKIN_RANGE);
        if (merchant == null) {
            source.method_9213(class_2561.method_43470("No shop merchant within 6 blocks."));
            return 0;
        }
        // The new key is set on the server entity first and then sent to the clients tracking that
        // merchant; without the sync, clients keep showing the old skin.
        merchant.setSkinKey(trimmed);
        ShopMerchantSkinNetworking.syncMerchantToTrackers(merchant);
        source.method_9226(() -> class_2561.method_43470("Set merchant skin key to '" + trimmed + "'."), true);
        return 1;
    }

    private static int skinClear(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470("Run this command as a player (stand near the merchant)."));
            return 0;
        }
        ShopMerchantEntity merchant = findNearestMerchant(player, MERCHANT_SKIN_RANGE);
        if (merchant == null) {
            source.method_9213(class_2561.method_43470("No shop merchant within 6 blocks."));
            return 0;
        }
        // Clearing replaces the key with an empty one and pushes it to tracking clients the same
        // way apply does.
        merchant.setSkinKey("");
        ShopMerchantSkinNetworking.syncMerchantToTrackers(merchant);
        source.method_9226(() -> class_2561.method_43470("Cleared config skin on nearest merchant (Mojang username / defaults apply)."), true);
        return 1;
    }

    /**
     * Collects entities other than the player inside the player's bounding box grown by range on
     * every side, then keeps the closest ShopMerchantEntity. Returns null if none is close enough.
     */
    private static ShopMerchantEntity findNearestMerchant(class_3222 player, double range) {
        class_243 pos = player.method_19538();
        class_238 box = player.method_5829().method_1014(range);
        ShopMerchantEntity best = null;
        // The distance value is compared against range squared. Example: range 6 gives a limit of
        // 36, so a merchant 5 blocks away (25) is kept, while one in a corner of the search box
        // about 8.5 blocks away (72) is rejected.
        double bestDist = range * range;
        for (class_1297 entity : player.method_37908().method_8335(player, box)) {
            if (entity instanceof ShopMerchantEntity sm) {
                double d = sm.method_5707(pos);
                // Using <= means a merchant exactly at the range limit still counts, and a later
                // one at the same distance replaces the earlier one.
                if (d <= bestDist) {
                    bestDist = d;
                    best = sm;
                }
            }
        }
        return best;
    }

    /** Short display id when unique; {@code namespace:path} when two shops share the same path. */
    private static String formatShortId(ShopNpcDefinition definition) {
        // Uses the same rule as SHOP_ID_SUGGESTIONS, so the id shown in messages is one the user
        // can type back into spawn. An id that does not parse is shown as stored.
        class_2960 id = class_2960.method_12829(definition.id());
        if (id == null) {
            return definition.id();
        }
        long samePath = ShopNpcRegistry.snapshot().keySet().stream()
                .map(class_2960::method_12829)
                .filter(Objects::nonNull)
                .filter(parsed -> parsed.method_12832().equals(id.method_12832()))
                .count();
        if (samePath > 1) {
            return id.method_12836() + ":" + id.method_12832();
        }
        return id.method_12832();
    }
}
