// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity): its type must have default attributes.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        if (class_5132.get(type) == null) {
            throw new IllegalStateException("No default attributes registered for entity type " + type);
        }
    }
}
