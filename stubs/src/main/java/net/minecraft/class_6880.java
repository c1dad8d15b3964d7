// Stand-in for Minecraft's RegistryEntry (net.minecraft.registry.entry.RegistryEntry), here of an attribute id.
package net.minecraft;

public record class_6880<T>(T value) {
}
