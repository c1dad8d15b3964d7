// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry).
package net.minecraft;

public interface class_2378<T> {
    T method_10223(class_2960 id);

    boolean method_10250(class_2960 id);

    class_2960 method_10221(T entry);

    <V extends T> V add(class_2960 id, V entry);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }
}
