// Stand-in for Minecraft's EntityAttributes (net.minecraft.entity.attribute.EntityAttributes).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<String> field_23716 = new class_6880<>("generic.max_health");
    public static final class_6880<String> field_23718 = new class_6880<>("generic.knockback_resistance");
    public static final class_6880<String> field_23719 = new class_6880<>("generic.movement_speed");
    public static final class_6880<String> field_23717 = new class_6880<>("generic.follow_range");

    private class_5134() {
    }
}
