// Stand-in for Minecraft's DataTracker (net.minecraft.entity.data.DataTracker).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<class_2940<?>, Object> entries;

    private class_2945(Map<class_2940<?>, Object> entries) {
        this.entries = entries;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) {
        // One global counter; Minecraft counts per entity class.
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!entries.containsKey(data)) {
            throw new IllegalArgumentException("Unknown tracked data " + data.id());
        }
        return (T) entries.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        // Only stores; Minecraft also marks changes, notifying the entity.
        entries.put(data, value);
    }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> entries = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            entries.put(data, value);
            return this;
        }

        public class_2945 method_56914() {
            return new class_2945(entries);
        }
    }
}
