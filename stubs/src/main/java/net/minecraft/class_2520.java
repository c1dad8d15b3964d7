// Stand-in for Minecraft's NbtElement (net.minecraft.nbt.NbtElement); the server saves NBT by Java serialization.
package net.minecraft;

import java.io.Serializable;

/**
 * Serializable here; Minecraft's NbtElement is not, and writes itself in its own binary format.
 */
public interface class_2520 extends Serializable {
}
