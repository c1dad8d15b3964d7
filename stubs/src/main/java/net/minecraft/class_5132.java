// Stand-in for Minecraft's DefaultAttributeContainer (net.minecraft.entity.attribute.DefaultAttributeContainer)
// and the default-attribute registry that LivingEntity's constructor looks its type up in.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5132 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
    private final Map<class_6880<?>, Double> values;

    private class_5132(Map<class_6880<?>, Double> values) {
        this.values = values;
    }

    public static void register(class_1299<?> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }

    public static class_5132 get(class_1299<?> type) {
        return DEFAULTS.get(type);
    }

    public static class class_5133 {
        private final Map<class_6880<?>, Double> values = new HashMap<>();

        public class_5133 method_26868(class_6880<?> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(values);
        }
    }
}
