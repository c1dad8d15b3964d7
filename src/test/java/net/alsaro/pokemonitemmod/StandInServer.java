/*
 * Runs the mod in a real server process for the tests. A fresh temp folder gets datapack and
 * config files through shop and file, both of which return this for chaining. run starts a new JVM
 * on that folder for each call. ALICE is a villager shop and BOB a player merchant, and tests make
 * variants of them with String.replace.
 */
package net.alsaro.pokemonitemmod;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Starts the stand-in server with the mod, as the README's start command does, in a folder of its own. */
final class StandInServer {
    static final String ALICE = "{\"display_name\": \"Alice\", \"profession\": \"minecraft:librarian\", \"job_block_id\": \"minecraft:lectern\","
            + " \"categories\": [{\"name\": \"Food\", \"offers\": [{\"item\": \"minecraft:bread\", \"price\": 5}]}]}";
    static final String BOB = "{\"display_name\": \"Bob\", \"player_merchant\": true, \"player_model\": \"slim\", \"skin_username\": \"Notch\","
            + " \"categories\": [{\"name\": \"Gems\", \"offers\": [{\"item\": \"minecraft:diamond\", \"price\": 50}]}]}";

    final Path dir;

    StandInServer() throws IOException {
        dir = Files.createTempDirectory("pokemonitemmod");
    }

    /** A shop definition in a datapack: {@code namespace:name}. */
    StandInServer shop(String id, String json) throws IOException {
        // The id needs a colon: demo:a becomes world/datapacks/pack/data/demo/shop_npcs/a.json.
        String[] parts = id.split(":");
        return file("world/datapacks/pack/data/" + parts[0] + "/shop_npcs/" + parts[1] + ".json", json.getBytes(StandardCharsets.UTF_8));
    }

    StandInServer file(String path, byte[] content) throws IOException {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        // Files.write overwrites an existing file, so a test can change a definition between runs.
        Files.write(file, content);
        return this;
    }

    static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    /** Feeds the console lines, then {@code stop}; gives all the server printed. */
    String run(String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.Knot")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // stop follows the given lines so the server exits, and closing stdin ends its input.
        // Output, with stderr merged in, is read to its end before waitFor.
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }
}
