// Stand-in for Minecraft's PlayerInventory (net.minecraft.entity.player.PlayerInventory): keeps what it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final class_1657 player;
    private final List<class_1799> stacks = new ArrayList<>();

    public class_1661(class_1657 player) {
        this.player = player;
    }

    /**
     * Always keeps the stack; Minecraft's insertStack returns whether it fit.
     */
    public void method_7398(class_1799 stack) {
        stacks.add(stack);
        System.out.println(player.method_7334().getName() + " got " + stack);
    }
}
