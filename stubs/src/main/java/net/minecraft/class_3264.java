// Stand-in for Minecraft's ResourceType (net.minecraft.resource.ResourceType).
package net.minecraft;

public enum class_3264 {
    /**
     * A single constant; Minecraft's ResourceType has two.
     */
    field_14190
}
