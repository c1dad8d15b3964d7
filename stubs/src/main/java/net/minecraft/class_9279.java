// Stand-in for Minecraft's NbtComponent (net.minecraft.component.type.NbtComponent): custom data as NBT.
package net.minecraft;

public record class_9279(class_2487 nbt) {
    public static class_9279 method_57456(class_2487 nbt) {
        // Keeps the compound itself; Minecraft's NbtComponent.of stores a copy.
        return new class_9279(nbt);
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
