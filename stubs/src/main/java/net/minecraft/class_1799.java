// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack), printed as "<count> <item> <components>".
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(count + " " + item);
        // Component values are appended in this stub; Minecraft's ItemStack prints only the count
        // and the item.
        components.values().forEach(value -> b.append(' ').append(value));
        return b.toString();
    }
}
