// Stand-in for Minecraft's EntityHitResult (net.minecraft.util.hit.EntityHitResult).
package net.minecraft;

public record class_3966(class_1297 entity) {
}
