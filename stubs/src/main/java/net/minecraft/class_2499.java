// Stand-in for Minecraft's NbtList (net.minecraft.nbt.NbtList).
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> implements class_2520 {
    @Override
    public String toString() {
        return class_2487.snbt(this);
    }
}
