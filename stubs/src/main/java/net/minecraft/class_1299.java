// Stand-in for Minecraft's EntityType (net.minecraft.entity.EntityType).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1646> field_6077 = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60654("villager"), new class_1299<>(class_1646::new, class_1311.field_17715, class_4048.method_18385(0.6F, 1.95F), 10));
    public static final class_1299<class_3222> field_6097 = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60654("player"), new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6F, 1.8F), 32));

    static {
        class_5132.register(field_6077, class_1308.method_26828().method_26868(class_5134.field_23719, 0.5).method_26866());
        class_5132.register(field_6097, class_1308.method_26828().method_26866());
    }

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int trackRange;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRange) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.trackRange = trackRange;
    }

    /**
     * The player type has no factory here, so this throws for it; Minecraft's create returns null
     * for players.
     */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    /** Track range in blocks. */
    public int method_18387() {
        return trackRange;
    }

    @Override
    public String toString() {
        return class_7923.field_41177.method_10221(this).toString();
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
