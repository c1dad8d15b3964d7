/*
 * Rebuilds the shop NPC definitions whenever data resources reload. Each JSON resource under the
 * shop_npcs folder is parsed by ShopNpcParser into a ShopNpcDefinition keyed by its id. The
 * finished map is handed to ShopNpcRegistry in a single replaceAll call, and only after that is
 * NpcSkinRegistry reloaded. The one shared INSTANCE is the object to register as the listener.
 */
package net.alsaro.pokemonitemmod.shop;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.alsaro.pokemonitemmod.PokemonItemMod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShopNpcDataLoader implements SimpleSynchronousResourceReloadListener {

    public static final ShopNpcDataLoader INSTANCE = new ShopNpcDataLoader();

    private static final Logger LOGGER = LoggerFactory.getLogger(ShopNpcDataLoader.class);
    private static final String DATA_PATH = "shop_npcs";

    private ShopNpcDataLoader() {
    }

    @Override
    public class_2960 getFabricId() {
        return class_2960.method_60655(PokemonItemMod.MOD_ID, "shop_npc_data");
    }

    @Override
    public void method_14491(class_3300 manager) {
        Map<String, ShopNpcDefinition> loaded = new LinkedHashMap<>();
        Map<class_2960, class_3298> resources = manager.method_14488(DATA_PATH, id -> id.method_12832().endsWith(".json"));

        for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
            class_2960 resourceId = entry.getKey();
            String path = resourceId.method_12832();
            // Strips the folder and the ".json" suffix, so the path "shop_npcs/town/potions.json"
            // yields "potions", and the fallback id becomes the method_12836 value joined with
            // ":potions".
            String fileName = path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length());
            String fallbackId = resourceId.method_12836() + ":" + fileName;

            try (Reader reader = entry.getValue().method_43039()) {
                ShopNpcDefinition definition = ShopNpcParser.parse(reader, fallbackId);
                // When two files share an id, the later one overwrites the earlier value but keeps
                // the earlier insertion position in the LinkedHashMap.
                loaded.put(definition.id(), definition);
            } catch (Exception exception) {
                LOGGER.error("Failed to parse shop definition {}: {}", resourceId, exception.getMessage());
            }
        }

        // The registry is replaced even when the map is empty, which drops every previous
        // definition.
        ShopNpcRegistry.replaceAll(loaded);
        NpcSkinRegistry.reload();
        LOGGER.info("Loaded {} shop NPC definitions.", loaded.size());
    }
}
