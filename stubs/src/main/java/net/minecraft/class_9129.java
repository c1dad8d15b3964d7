// Stand-in for Minecraft's RegistryByteBuf (net.minecraft.network.RegistryByteBuf).
package net.minecraft;

public class class_9129 extends class_2540 {
    /**
     * No registry manager is attached; Minecraft's buffer needs one to be built.
     */
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
