// Stand-in for Minecraft's DynamicRegistryManager (net.minecraft.registry.DynamicRegistryManager).
package net.minecraft;

public final class class_5455 {
}
