/*
 * Keeps an in-memory map from skin key to PNG bytes, loaded from the npc_skins folder under the
 * Fabric config directory. reload rebuilds the whole map from disk. It keeps only .png files that
 * are 8 to MAX_BYTES bytes long and start with the PNG signature. installFromUpload copies one
 * file out of the upload subfolder and then reloads. Every method that touches the shared map is
 * synchronized on the class, so no lookup sees a half-built map.
 */
package net.alsaro.pokemonitemmod.shop;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NpcSkinRegistry {

    private static final Logger LOGGER = LoggerFactory.getLogger(NpcSkinRegistry.class);

    public static final int MAX_BYTES = 512 * 1024;

    /**
     * The standard 8-byte PNG file signature, read big-endian as a single long.
     */
    private static final long PNG_MAGIC = 0x89504E470D0A1A0AL;

    private static final Map<String, byte[]> SKINS = new HashMap<>();

    private NpcSkinRegistry() {
    }

    public static Path skinDirectory() {
        return FabricLoader.getInstance().getConfigDir().resolve("pokemonitemmod").resolve("npc_skins");
    }

    public static Path uploadDirectory() {
        return skinDirectory().resolve("upload");
    }

    public static int maxSkinBytes() {
        return MAX_BYTES;
    }

    /**
     * createDirectories also creates missing parent folders and does nothing if the folder already
     * exists; failures are only logged, so callers carry on without the folders.
     */
    public static void ensureDirectoryExists() {
        try {
            Files.createDirectories(skinDirectory());
            Files.createDirectories(uploadDirectory());
        } catch (IOException e) {
            LOGGER.warn("Could not create npc_skins directory: {}", e.getMessage());
        }
    }

    public static synchronized boolean installFromUpload(String key) {
        if (key == null || key.isBlank()) {
            return false;
        }
        // Source and target both use the trimmed key, so " oak " installs oak.png. A true result
        // only means the copy worked; reload can still skip the file if its size or signature
        // fails.
        String cleanKey = key.trim();
        Path src = uploadDirectory().resolve(cleanKey + ".png");
        Path dst = skinDirectory().resolve(cleanKey + ".png");
        if (!Files.isRegularFile(src)) {
            return false;
        }
        try {
            Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
            reload();
            return true;
        } catch (IOException e) {
            LOGGER.error("Failed to install skin from upload: {}", e.getMessage());
            return false;
        }
    }

    public static synchronized void reload() {
        // Cleared first, so a missing folder or a listing error leaves the registry empty rather
        // than stale.
        SKINS.clear();
        Path dir = skinDirectory();
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> stream = Files.list(dir)) {
            stream
                .filter(path -> Files.isRegularFile(path) && path.getFileName().toString().toLowerCase().endsWith(".png"))
                .forEach(path -> {
                    String file = path.getFileName().toString();
                    // Drops the four-character extension, which was matched case-insensitively, so
                    // Foo.PNG becomes key Foo. A file named just .png gives an empty key and is
                    // skipped. The upload folder itself fails isRegularFile and is never read.
                    String key = file.substring(0, file.length() - 4);
                    if (key.isEmpty()) {
                        return;
                    }
                    try {
                        byte[] bytes = Files.readAllBytes(path);
                        if (bytes.length < 8 || bytes.length > MAX_BYTES) {
                            LOGGER.warn("Skipping skin {}: size {}", key, bytes.length);
                            return;
                        }
                        long magic = 0;
                        for (int i = 0; i < 8; i++) {
                            // Masking with 0xFFL stops sign extension: byte 0x89 is negative, and
                            // without the mask its widened high bits would overwrite the bytes
                            // already shifted in.
                            magic = (magic << 8) | (bytes[i] & 0xFFL);
                        }
                        if (magic != PNG_MAGIC) {
                            LOGGER.warn("Skipping skin {}: not a PNG", key);
                            return;
                        }
                        SKINS.put(key, bytes);
                    } catch (IOException e) {
                        LOGGER.error("Failed to read skin {}: {}", key, e.getMessage());
                    }
                });
        } catch (IOException e) {
            LOGGER.error("Failed to list npc_skins: {}", e.getMessage());
        }
        LOGGER.info("Loaded {} NPC skin(s) from config.", SKINS.size());
    }

    public static synchronized byte[] getBytes(String key) {
        if (key == null || key.isBlank()) {
            return null;
        }
        return SKINS.get(key.trim());
    }

    public static synchronized Map<String, byte[]> snapshot() {
        // Copies the map, so later reloads do not change the returned view; the byte arrays
        // themselves are shared.
        return Collections.unmodifiableMap(new HashMap<>(SKINS));
    }
}
