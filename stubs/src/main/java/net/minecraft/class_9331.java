// Stand-in for Minecraft's ComponentType (net.minecraft.component.ComponentType).
package net.minecraft;

public final class class_9331<T> {
}
