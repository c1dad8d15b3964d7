/*
 * Drives the mod end to end: each test writes shop definitions and skin files into a fresh
 * StandInServer folder, feeds console lines through run and checks the printed text with
 * assertHas. Each run starts a new server process on the same folder and ends with stop. A later
 * run on one server therefore sees what earlier runs and file writes left there, and the reload,
 * restart and skin tests depend on that.
 */
package net.alsaro.pokemonitemmod;

import static net.alsaro.pokemonitemmod.StandInServer.ALICE;
import static net.alsaro.pokemonitemmod.StandInServer.BOB;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alsaro.pokemonitemmod.shop.NpcSkinRegistry;

import org.junit.jupiter.api.Test;

/** One test a job of the mod, each through the stand-in server's console. */
class ServerJobsTest {
    /**
     * Only substrings are checked, in any order. A trailing \n in an expected string pins the end
     * of a line, so "Player got 1 casinorocket:eevee_pin\n" fails if {Used:1b} follows. On failure
     * the message shows the whole output.
     */
    private static void assertHas(String output, String... expected) {
        for (String line : expected) {
            assertTrue(output.contains(line), () -> "missing '" + line + "' in:\n" + output);
        }
    }

    @Test
    void startCreatesTheSkinFoldersAndRegistersTheModsParts() throws Exception {
        StandInServer server = new StandInServer();
        // No file is written first, so the upload folder checked next exists only because server
        // startup made it.
        assertHas(server.run("shopnpc skin list"), "Player joined the game", "No config skins in");
        assertTrue(Files.isDirectory(server.dir.resolve("config/pokemonitemmod/npc_skins/upload")));
    }

    @Test
    void definitionsLoadAndABadFileIsSkipped() throws Exception {
        // The bad file has only display_name. Its error names the missing categories array and its
        // datapack path, and the other two files still load.
        String output = new StandInServer().shop("demo:a", ALICE).shop("demo:b", BOB).shop("demo:bad", "{\"display_name\": \"X\"}")
                .run("shopnpc list");
        assertHas(output, "Failed to parse shop definition demo:shop_npcs/bad.json: Missing required array: categories",
                "Loaded 2 shop NPC definitions.", "Loaded shop NPCs: 2", "- Alice (a) — 1 categories", "- Bob (b) — 1 categories");
    }

    @Test
    void villagerShopSpawnsAndItsErrorsAreReported() throws Exception {
        // demo:c is Alice with minecraft:stone, which parses but fails the spawn check. The bare
        // id nope is read as minecraft:nope, and the console-prefixed spawn must give the
        // player-only error.
        String output = new StandInServer().shop("demo:a", ALICE).shop("demo:c", ALICE.replace("minecraft:bread", "minecraft:stone"))
                .run("shopnpc spawn a", "entities", "shopnpc spawn nope", "shopnpc spawn c", "console shopnpc spawn a");
        assertHas(output, "Spawned shop NPC: Alice (a)",
                "minecraft:villager \"Alice\" at 0.50 64.00 1.50 yaw 0.0 head 0.0 body 0.0 tags [pokemonitemmod_shopdef:demo:a]"
                        + " profession minecraft:librarian shop  Food: 1x minecraft:bread for 5;",
                "Error: Unknown shop id: minecraft:nope",
                "Error: Shop 'c' cannot spawn: Invalid item id in category 'Food': minecraft:stone",
                "Error: /shopnpc spawn must be run by a player.");
    }

    @Test
    void playerModelShopSpawnsAMerchant() throws Exception {
        // Inserting text before the skin_username key adds "skin": "bob", which the entity line
        // reports as SkinKey bob beside SkinUsername Notch.
        String output = new StandInServer().shop("demo:b", BOB.replace("\"skin_username\"", "\"skin\": \"bob\", \"skin_username\""))
                .run("shopnpc spawn b", "entities");
        assertHas(output, "Spawned shop NPC: Bob (b)", "pokemonitemmod:shop_merchant \"Bob\" at 0.50 64.00 1.50",
                "ShopDefinitionId demo:b SkinKey bob SkinUsername Notch shop  Gems: 1x minecraft:diamond for 50;", "model player_slim");
    }

    @Test
    void usingAShopNpcOpensItsShopAndReloadSkipsItWhileOpen() throws Exception {
        // Reload skips Bob while his shop is open (0 refreshed, 1 skipped) and refreshes him after
        // close. Alice is spawned at 10 64 10, and the second use is expected to open her shop.
        String output = new StandInServer().shop("demo:a", ALICE).shop("demo:b", BOB)
                .run("shopnpc spawn b", "use", "shopnpc reload", "close", "shopnpc reload", "tp 10 64 10", "shopnpc spawn a", "use");
        assertHas(output, "Player opened the shop of Bob:\n  Gems: 1x minecraft:diamond for 50;",
                "Refreshed 0 existing shop NPC(s); skipped 1 with an open shop GUI.", "Closed the shop.",
                "Refreshed 1 existing shop NPC(s).", "Player opened the shop of Alice:\n  Food: 1x minecraft:bread for 5;");
    }

    @Test
    void reloadRebuildsShopsAndCountsNpcsWhoseDefinitionIsGone() throws Exception {
        StandInServer server = new StandInServer().shop("demo:a", ALICE).shop("demo:b", BOB);
        server.run("shopnpc spawn a", "tp 10 64 10", "shopnpc spawn b");
        // shop rewrites the same path, raising Bob's price from 50 to 70. Alice's file is then
        // deleted while her NPC stays, so she counts as having no definition and keeps bread for
        // 5.
        server.shop("demo:b", BOB.replace("50", "70"));
        Files.delete(server.dir.resolve("world/datapacks/pack/data/demo/shop_npcs/a.json"));
        assertHas(server.run("shopnpc reload", "entities"),
                "Refreshed 1 existing shop NPC(s); 1 had no matching definition.", "Food: 1x minecraft:bread for 5;", "Gems: 1x minecraft:diamond for 70;");
    }

    @Test
    void skinsAreInstalledFromUploadAndListed() throws Exception {
        // fake.png and huge.png lie directly in npc_skins; huge is a PNG padded with zero bytes to
        // one past MAX_BYTES. The expected list of one key, bob, shows both were left out.
        StandInServer server = new StandInServer().file("config/pokemonitemmod/npc_skins/upload/bob.png", StandInServer.png())
                .file("config/pokemonitemmod/npc_skins/fake.png", "not a png at all".getBytes())
                .file("config/pokemonitemmod/npc_skins/huge.png", Arrays.copyOf(StandInServer.png(), NpcSkinRegistry.MAX_BYTES + 1));
        assertHas(server.run("shopnpc skin install nothere", "shopnpc skin install bob", "shopnpc skin list"),
                "Error: No file upload/nothere.png under npc_skins", "Installed skin 'bob' and resent textures to players.",
                "Config skin keys (1): bob");
    }

    @Test
    void skinIsAppliedToTheNearestMerchantAndCleared() throws Exception {
        StandInServer server = new StandInServer().shop("demo:b", BOB.replace("\"slim\"", "\"default\""))
                .file("config/pokemonitemmod/npc_skins/upload/bob.png", StandInServer.png());
        // Apply before any merchant exists fails on the 6-block search. player_model default gives
        // the wide texture, and clear falls back to the vanilla player texture path.
        assertHas(server.run("shopnpc skin install bob", "shopnpc skin apply bob", "shopnpc spawn b", "shopnpc skin apply bob", "entities",
                        "shopnpc skin clear", "entities", "tp 20 64 20", "shopnpc skin clear"),
                "Error: No shop merchant within 6 blocks.", "Set merchant skin key to 'bob'.",
                "draws model player texture pokemonitemmod:textures/entity/shop_merchant_skin/bob/wide",
                "Cleared config skin on nearest merchant", "draws model player texture minecraft:textures/entity/player/");
    }

    @Test
    void skinReachesTheClientWhenAPlayerStartsTrackingTheMerchant() throws Exception {
        // The PNG goes straight into npc_skins with no install, yet the merchant with skin key bob
        // draws the mod's slim texture; without a key it draws the vanilla one.
        StandInServer server = new StandInServer().shop("demo:b", BOB.replace("\"skin_username\"", "\"skin\": \"bob\", \"skin_username\""))
                .file("config/pokemonitemmod/npc_skins/bob.png", StandInServer.png());
        server.run("shopnpc spawn b");
        assertHas(server.run("entities"), "draws model player_slim texture pokemonitemmod:textures/entity/shop_merchant_skin/bob/slim");
        String withoutKey = new StandInServer().shop("demo:b", BOB).run("shopnpc spawn b", "entities");
        assertHas(withoutKey, "draws model player_slim texture minecraft:textures/entity/player/");
    }

    private static float headYaw(String output, String name) {
        // The regex requires yaw 0.0 and body 0.0 around the captured head value, so a match also
        // shows that only the head turned.
        Matcher m = Pattern.compile(name + "\" at \\S+ \\S+ \\S+ yaw 0.0 head (\\S+) body 0.0").matcher(output);
        assertTrue(m.find(), output);
        return Float.parseFloat(m.group(1));
    }

    @Test
    void trackingNpcsTurnTheirHeadTowardTheNearestPlayerAndKeepTheirBody() throws Exception {
        String output = new StandInServer().shop("demo:a", ALICE).shop("demo:b", BOB)
                .run("shopnpc spawn a true", "tp 0 64 -3", "shopnpc spawn b true", "tp 4 64 0", "tick 40", "entities");
        assertTrue(headYaw(output, "Alice") < -30, output);
        assertTrue(headYaw(output, "Bob") < -30, output);
    }

    @Test
    void shopNpcsComeBackAfterARestart() throws Exception {
        StandInServer server = new StandInServer().shop("demo:a", ALICE).shop("demo:b", BOB.replace("\"skin_username\"", "\"skin\": \"bob\", \"skin_username\""));
        String before = server.run("shopnpc spawn a true", "tp 0 64 -3", "shopnpc spawn b true", "entities");
        String after = server.run("entities");
        for (String name : new String[] {"minecraft:villager \"Alice\"", "pokemonitemmod:shop_merchant \"Bob\""}) {
            Matcher m = Pattern.compile(Pattern.quote(name) + ".*").matcher(before);
            assertTrue(m.find(), before);
            // m.group() is the NPC's full line from before the restart. Cutting it from " draws"
            // on means position, rotation, tags and shop data must come back exactly.
            assertHas(after, m.group().replaceAll(" draws.*", ""));
        }
        // After a third run no head may still read 0.0, so tracking survives the restart.
        assertFalse(server.run("tp 4 64 0", "tick 40", "entities").contains("head 0.0"));
    }

    @Test
    void casinoPinsAreGivenBySpecies() throws Exception {
        // Each species maps to casinorocket:<species>_pin, so the quoted "CasinoRocket:snorlax"
        // becomes casinorocket:snorlax_pin. The count defaults to 1 and must be at least 1, and
        // only the trailing true adds {Used:1b}.
        assertHas(new StandInServer().run("casinopin give @a pikachu 2 true", "casinopin give @p eevee", "casinopin give @a nosuchmon",
                        "casinopin give @a pikachu 0", "casinopin give Nobody pikachu", "casinopin give @a \"CasinoRocket:snorlax\" 3"),
                "Player got 2 casinorocket:pikachu_pin {Used:1b}", "Gave 2x casinorocket:pikachu_pin to 1 player(s).",
                "Player got 1 casinorocket:eevee_pin\n", "Error: Item not found: casinorocket:nosuchmon_pin",
                "Error: Integer must not be less than 1, found 0", "Error: No player was found",
                "Player got 3 casinorocket:snorlax_pin\n");
    }

    @Test
    void itemsAreGivenById() throws Exception {
        assertHas(new StandInServer().run("casinopin giveid @s minecraft:diamond 3", "casinopin giveid @s minecraft:nothing"),
                "Player got 3 minecraft:diamond\n", "Gave 3x minecraft:diamond to 1 player(s).", "Error: Incorrect argument for command");
    }

    @Test
    void shopIdsAndSkinKeysAreSuggested() throws Exception {
        StandInServer server = new StandInServer().shop("x:a", ALICE).shop("y:a", ALICE).shop("demo:b", BOB)
                .file("config/pokemonitemmod/npc_skins/bob.png", StandInServer.png());
        // x:a and y:a share the path a, so both are suggested in full while demo:b shows as b. A
        // bare a is read as minecraft:a, so its spawn fails.
        assertHas(server.run("suggest shopnpc spawn ", "suggest shopnpc skin apply ", "shopnpc spawn a", "shopnpc spawn y:a", "shopnpc list"),
                "Suggestions: b, x:a, y:a", "Suggestions: bob", "Error: Unknown shop id: minecraft:a", "Spawned shop NPC: Alice (y:a)",
                "- Alice (x:a)", "- Bob (b)");
    }

    @Test
    void commandsNeedOpLevelTwo() throws Exception {
        String output = new StandInServer().shop("demo:b", BOB).run("op 1", "shopnpc list", "casinopin give @a pikachu", "suggest shop", "op 2", "shopnpc list");
        // At level 1 both commands are unknown and the suggestion for shop is empty, giving three
        // lines in a row; level 2 then lists the one shop.
        assertHas(output, "Error: Unknown or incomplete command\nError: Unknown or incomplete command\nSuggestions: \n", "Loaded shop NPCs: 1");
        assertFalse(output.contains("Player got"));
    }
}
