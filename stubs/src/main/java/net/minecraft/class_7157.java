// Stand-in for Minecraft's CommandRegistryAccess (net.minecraft.command.CommandRegistryAccess).
package net.minecraft;

public final class class_7157 {
}
