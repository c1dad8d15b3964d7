// Stand-in for Minecraft's DefaultSkinHelper (net.minecraft.client.util.DefaultSkinHelper).
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final class_8685[] SKINS = new class_8685[NAMES.length * 2];

    static {
        for (int i = 0; i < NAMES.length; i++) {
            SKINS[i] = skin("slim", NAMES[i], class_8685.class_7920.field_41122);
            SKINS[i + NAMES.length] = skin("wide", NAMES[i], class_8685.class_7920.field_41123);
        }
    }

    private class_1068() {
    }

    private static class_8685 skin(String kind, String name, class_8685.class_7920 model) {
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/" + kind + "/" + name + ".png"), null, null, null, model, true);
    }

    public static class_8685 method_4648(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }
}
