/*
 * Turns a JSON shop NPC description read from a Reader into a ShopNpcDefinition, failing with an
 * IllegalArgumentException whose message names the bad field or its path. parse checks the root
 * object's fields first, then walks each category and each of its offers in array order. It relies
 * on small getters that treat an absent key and a JSON null alike, either returning a default or
 * throwing. Strings are trimmed before use, and ids, professions, job blocks and offer items must
 * pass ensureValidIdentifier.
 */
package net.alsaro.pokemonitemmod.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class ShopNpcParser {
    private ShopNpcParser() {
    }

    /**
     * fallbackId is used only when "id" is absent or null. Other defaults are profession
     * "cobbledollars:cobble_merchant", suit_id 1, player_model "default" and player_merchant
     * false.
     */
    public static ShopNpcDefinition parse(Reader reader, String fallbackId) {
        JsonElement rootElement = JsonParser.parseReader(reader);
        if (!rootElement.isJsonObject()) {
            throw new IllegalArgumentException("Root JSON must be an object.");
        }

        JsonObject root = rootElement.getAsJsonObject();
        String id = getStringOrDefault(root, "id", fallbackId);
        // The id is checked even when it came from fallbackId, so a bad fallback also throws.
        ensureValidIdentifier(id, "id");

        String displayName = getRequiredString(root, "display_name");
        String profession = getStringOrDefault(root, "profession", "cobbledollars:cobble_merchant");

        ensureValidIdentifier(profession, "profession");

        int suitId = getIntOrDefault(root, "suit_id", 1);
        // Zero is accepted; only negative suit ids are rejected.
        if (suitId < 0) {
            throw new IllegalArgumentException("suit_id must be >= 0");
        }

        String jobBlockId = getOptionalString(root, "job_block_id");
        // A blank job_block_id comes back as null from getOptionalString, so it skips validation
        // and stays unset.
        if (jobBlockId != null) {
            ensureValidIdentifier(jobBlockId, "job_block_id");
        }

        boolean playerMerchant = getBooleanOrDefault(root, "player_merchant", false);
        // A non-blank legacy "npc_class" also marks the NPC as a player merchant
        if (!playerMerchant && root.has("npc_class") && !root.get("npc_class").isJsonNull()) {
            String legacyClass = root.get("npc_class").getAsString();
            if (legacyClass != null && !legacyClass.isBlank()) {
                playerMerchant = true;
            }
        }

        // Trimming and lowercasing let " Slim " pass as "slim"; anything else fails the check
        // below.
        String playerModel = getStringOrDefault(root, "player_model", "default").trim().toLowerCase();
        if (!playerModel.equals("default") && !playerModel.equals("slim")) {
            throw new IllegalArgumentException("player_model must be \"default\" or \"slim\"");
        }

        // Neither skin field is validated; blank values become null.
        String skinKey = getOptionalString(root, "skin");
        String skinUsername = getOptionalString(root, "skin_username");

        // An empty categories array passes here and is rejected after the loop.
        JsonArray categoriesArray = getRequiredArray(root, "categories");
        List<ShopNpcDefinition.ShopCategory> categories = new ArrayList<>();
        for (int i = 0; i < categoriesArray.size(); i++) {
            JsonElement categoryElement = categoriesArray.get(i);
            if (!categoryElement.isJsonObject()) {
                throw new IllegalArgumentException("categories[" + i + "] must be an object.");
            }

            JsonObject category = categoryElement.getAsJsonObject();
            String categoryName = getRequiredString(category, "name");
            // An empty offers array is allowed, so a category may end up with no offers.
            JsonArray offersArray = getRequiredArray(category, "offers");

            List<ShopNpcDefinition.ShopOffer> offers = new ArrayList<>();
            for (int j = 0; j < offersArray.size(); j++) {
                JsonElement offerElement = offersArray.get(j);
                if (!offerElement.isJsonObject()) {
                    throw new IllegalArgumentException("categories[" + i + "].offers[" + j + "] must be an object.");
                }

                JsonObject offer = offerElement.getAsJsonObject();
                String item = getRequiredString(offer, "item");
                ensureValidIdentifier(item, "categories[" + i + "].offers[" + j + "].item");

                // Prices below 1 throw with the full path, e.g. a price of 0 in the third offer of
                // the first category gives "categories[0].offers[2].price must be >= 1".
                int price = getRequiredInt(offer, "price");
                if (price < 1) {
                    throw new IllegalArgumentException("categories[" + i + "].offers[" + j + "].price must be >= 1");
                }

                offers.add(new ShopNpcDefinition.ShopOffer(item, price));
            }

            categories.add(new ShopNpcDefinition.ShopCategory(categoryName, offers));
        }

        if (categories.isEmpty()) {
            throw new IllegalArgumentException("At least one category is required.");
        }

        return new ShopNpcDefinition(
            id,
            displayName,
            profession,
            suitId,
            jobBlockId,
            categories,
            playerMerchant,
            playerModel,
            skinKey,
            skinUsername
        );
    }

    /**
     * Non-boolean JSON values go through Gson's own getAsBoolean conversion, and only the
     * exceptions caught below are rewrapped with the key name.
     */
    private static boolean getBooleanOrDefault(JsonObject object, String key, boolean fallback) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            return fallback;
        }

        try {
            return object.get(key).getAsBoolean();
        } catch (UnsupportedOperationException | ClassCastException exception) {
            throw new IllegalArgumentException("Field must be a boolean: " + key, exception);
        }
    }

    /**
     * Returns null both for a missing or null key and for a value that is blank after trimming.
     */
    private static String getOptionalString(JsonObject object, String key) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        String value = object.get(key).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * A key that is present but blank does not fall back: getRequiredString throws, e.g. "Field
     * cannot be empty: profession".
     */
    private static String getStringOrDefault(JsonObject object, String key, String fallback) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            return fallback;
        }
        return getRequiredString(object, key);
    }

    private static int getIntOrDefault(JsonObject object, String key, int fallback) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            return fallback;
        }
        return getRequiredInt(object, key);
    }

    /**
     * getAsString also accepts JSON numbers and booleans, returning their text. The empty-value
     * exception is not among the caught types, so it propagates with its own message.
     */
    private static String getRequiredString(JsonObject object, String key) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            throw new IllegalArgumentException("Missing required string: " + key);
        }

        try {
            String value = object.get(key).getAsString().trim();
            if (value.isEmpty()) {
                throw new IllegalArgumentException("Field cannot be empty: " + key);
            }
            return value;
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException exception) {
            throw new IllegalArgumentException("Field must be a string: " + key, exception);
        }
    }

    /**
     * Gson's getAsInt also parses numeric strings, so "12" reads as 12, while "abc" raises
     * NumberFormatException and is rewrapped with the key name.
     */
    private static int getRequiredInt(JsonObject object, String key) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            throw new IllegalArgumentException("Missing required integer: " + key);
        }

        try {
            return object.get(key).getAsInt();
        } catch (NumberFormatException | UnsupportedOperationException | ClassCastException | JsonSyntaxException exception) {
            throw new IllegalArgumentException("Field must be an integer: " + key, exception);
        }
    }

    /**
     * A missing or null key and a value of the wrong type throw with different messages.
     */
    private static JsonArray getRequiredArray(JsonObject object, String key) {
        if (!object.has(key) || object.get(key).isJsonNull()) {
            throw new IllegalArgumentException("Missing required array: " + key);
        }

        JsonElement element = object.get(key);
        if (!element.isJsonArray()) {
            throw new IllegalArgumentException("Field must be an array: " + key);
        }
        return element.getAsJsonArray();
    }

    /**
     * field is only a label for the error message, e.g. "categories[1].offers[0].item" locates a
     * bad offer item.
     */
    private static void ensureValidIdentifier(String value, String field) {
        if (class_2960.method_12829(value) == null) {
            throw new IllegalArgumentException("Invalid identifier for " + field + ": " + value);
        }
    }
}
