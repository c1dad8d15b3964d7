// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries), filled from registries.txt in the stand-ins.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class class_7923 {
    /** Blocks and professions are kept as their ids only. */
    public static final class_7922<class_2960> field_41175 = new class_7922<>("air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");
    public static final class_7922<class_2960> field_41195 = new class_7922<>("none");

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                class_7923.class.getResourceAsStream("/registries.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    class_2960 id = class_2960.method_60654(words[i]);
                    switch (words[0]) {
                        case "item" -> field_41178.add(id, new class_1792(id));
                        case "block" -> field_41175.add(id, id);
                        case "profession" -> field_41195.add(id, id);
                        default -> throw new IllegalStateException("Unknown registry " + words[0]);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private class_7923() {
    }
}
