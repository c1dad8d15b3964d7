/*
 * Checks the shop rules by calling the mod's classes directly in the test JVM, with no server
 * process. It covers definition parsing and its error messages, default values, spawn validation,
 * the skin payload codec's size limit and the client skin cache. The parse helper reads JSON text
 * under the id demo:shop.
 */
package net.alsaro.pokemonitemmod;

import static net.alsaro.pokemonitemmod.StandInServer.ALICE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Map;

import net.alsaro.pokemonitemmod.client.ShopMerchantClientSkinCache;
import net.alsaro.pokemonitemmod.network.ShopMerchantSkinPayload;
import net.alsaro.pokemonitemmod.shop.NpcSkinRegistry;
import net.alsaro.pokemonitemmod.shop.ShopNpcDefinition;
import net.alsaro.pokemonitemmod.shop.ShopNpcNbtFactory;
import net.alsaro.pokemonitemmod.shop.ShopNpcParser;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

/** The rules the shop jobs rest on, called directly. */
class ShopNpcRulesTest {
    private static ShopNpcDefinition parse(String json) {
        return ShopNpcParser.parse(new StringReader(json), "demo:shop");
    }

    @Test
    void parserRejectsIncompleteOrInvalidDefinitions() {
        // Each key is ALICE broken one way, mapped to its exact message; for example, "5}" to "0}"
        // sets the price to 0 and must fail with price must be >= 1. replace swaps every "{", so
        // suit_id and player_model land in each JSON object.
        Map<String, String> cases = Map.of(
                ALICE.replace("display_name", "title"), "Missing required string: display_name",
                ALICE.replace("categories", "sections"), "Missing required array: categories",
                "{\"display_name\": \"A\", \"categories\": []}", "At least one category is required.",
                ALICE.replace("minecraft:bread", "Bread!"), "Invalid identifier for categories[0].offers[0].item: Bread!",
                ALICE.replace("5}", "0}"), "categories[0].offers[0].price must be >= 1",
                ALICE.replace("{", "{\"suit_id\": -1, "), "suit_id must be >= 0",
                ALICE.replace("{", "{\"player_model\": \"tall\", "), "player_model must be \"default\" or \"slim\"");
        cases.forEach((json, message) -> assertEquals(message, assertThrows(IllegalArgumentException.class, () -> parse(json)).getMessage()));
    }

    @Test
    void parserFillsDefaultsAndTakesLegacyNpcClassAsPlayerMerchant() {
        // The name's spaces are trimmed and SLIM is lowercased. The missing profession and suit_id
        // take cobbledollars:cobble_merchant and 1, and npc_class alone makes the shop a player
        // merchant.
        ShopNpcDefinition definition = parse("{\"display_name\": \" A \", \"npc_class\": \"x\", \"player_model\": \"SLIM\","
                + " \"categories\": [{\"name\": \"C\", \"offers\": []}]}");
        assertEquals("demo:shop|A|cobbledollars:cobble_merchant|1|slim", String.join("|", definition.id(), definition.displayName(),
                definition.profession(), Integer.toString(definition.suitId()), definition.playerModel()));
        assertTrue(definition.usesPlayerMerchant());
    }

    @Test
    void spawnValidationNamesAnUnknownProfessionOrJobBlock() {
        // null means the definition may spawn; otherwise the message names the bad id.
        assertNull(ShopNpcNbtFactory.validateForSpawn(parse(ALICE)));
        assertEquals("Invalid profession id: minecraft:wizard", ShopNpcNbtFactory.validateForSpawn(parse(ALICE.replace("librarian", "wizard"))));
        assertEquals("Invalid job block id: minecraft:anvil", ShopNpcNbtFactory.validateForSpawn(parse(ALICE.replace("lectern", "anvil"))));
    }

    @Test
    void skinPayloadDecodesWhatItEncodedAndRefusesOversizedSkins() {
        class_9129 buf = new class_9129();
        ShopMerchantSkinPayload.CODEC.encode(buf, new ShopMerchantSkinPayload("bob", true, new byte[] {1, 2, 3}));
        ShopMerchantSkinPayload copy = ShopMerchantSkinPayload.CODEC.decode(new class_9129(buf.toByteArray()));
        assertEquals("bob", copy.skinKey());
        assertTrue(copy.slimArms());
        assertArrayEquals(new byte[] {1, 2, 3}, copy.pngBytes());
        byte[] tooBig = new byte[NpcSkinRegistry.MAX_BYTES + 1];
        assertThrows(IllegalStateException.class, () -> ShopMerchantSkinPayload.CODEC.encode(new class_9129(), new ShopMerchantSkinPayload("bob", true, tooBig)));
        // The forged buffer gets the calls shown and a length one past MAX_BYTES but no bytes
        // after it. decode must throw IllegalStateException rather than accept that length.
        class_9129 forged = new class_9129();
        forged.method_10814("bob").method_52964(false).method_10804(tooBig.length);
        assertThrows(IllegalStateException.class, () -> ShopMerchantSkinPayload.CODEC.decode(forged));
    }

    @Test
    void emptySkinBytesReleaseTheCachedTexture() throws Exception {
        // The cache is static, so this test stores a texture under key bob and then removes it
        // with an empty array, leaving the entry absent.
        ShopMerchantClientSkinCache.applyFromNetwork("bob", false, StandInServer.png());
        assertNotNull(ShopMerchantClientSkinCache.getTextureId("bob", false));
        ShopMerchantClientSkinCache.applyFromNetwork("bob", false, new byte[0]);
        assertNull(ShopMerchantClientSkinCache.getTextureId("bob", false));
    }
}
