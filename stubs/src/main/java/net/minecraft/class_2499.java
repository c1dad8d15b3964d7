// Stand-in for Minecraft's NbtList (net.minecraft.nbt.NbtList).
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> implements class_2520 {
    public class_2487 method_10602(int index) {
        return (class_2487) get(index);
    }

    @Override
    public String toString() {
        return class_2487.snbt(this);
    }
}
