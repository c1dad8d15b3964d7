// Stand-in for Minecraft's DefaultedRegistry (net.minecraft.registry.DefaultedRegistry): unknown ids give the default entry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps entries in plain hash maps that never freeze, so registration works at any time; a
 * repeated id throws IllegalStateException.
 */
public class class_7922<T> implements class_2378<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_7922(String defaultId) {
        this.defaultId = class_2960.method_60654(defaultId);
    }

    @Override
    public <V extends T> V add(class_2960 id, V entry) {
        if (entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        ids.put(entry, id);
        return entry;
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = id == null ? null : entries.get(id);
        return entry != null ? entry : entries.get(defaultId);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    @Override
    public class_2960 method_10221(T entry) {
        return ids.getOrDefault(entry, defaultId);
    }
}
