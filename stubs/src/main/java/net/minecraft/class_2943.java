// Stand-in for Minecraft's TrackedDataHandlerRegistry (net.minecraft.entity.data.TrackedDataHandlerRegistry).
package net.minecraft;

public final class class_2943 {
    /**
     * Empty; Minecraft's handlers serialize values.
     */
    public static final class_2941<Boolean> field_13323 = new class_2941<>() { };
    public static final class_2941<String> field_13326 = new class_2941<>() { };

    private class_2943() {
    }
}
