// Stand-in for Minecraft's ResourceManager (net.minecraft.resource.ResourceManager) over world/datapacks/*/data/.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Reads datapack folders straight from disk, walking data/<namespace>/<startingPath> in every pack
 * in folder-name order, so on a duplicate id the pack sorting last wins.
 */
public class class_3300 {
    private final Path datapacks;

    public class_3300(Path datapacks) {
        this.datapacks = datapacks;
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path namespace : children(datapacks).stream().flatMap(pack -> children(pack.resolve("data")).stream()).toList()) {
            Path start = namespace.resolve(startingPath);
            if (!Files.isDirectory(start)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(start)) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    String path = namespace.relativize(file).toString().replace('\\', '/');
                    class_2960 id = class_2960.method_12829(namespace.getFileName() + ":" + path);
                    if (id != null && allowedPathPredicate.test(id)) {
                        found.put(id, new class_3298(file));
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    private static List<Path> children(Path directory) {
        if (!Files.isDirectory(directory)) {
            return List.of();
        }
        try (Stream<Path> paths = Files.list(directory)) {
            return paths.filter(Files::isDirectory).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
