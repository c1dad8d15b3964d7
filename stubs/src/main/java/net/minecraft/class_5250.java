// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText): literal text only.
package net.minecraft;

public record class_5250(String getString) implements class_2561 {
    @Override
    public String toString() {
        return getString;
    }
}
