// Stand-in for Minecraft's SkinTextures (net.minecraft.client.util.SkinTextures).
package net.minecraft;

public record class_8685(class_2960 comp_1626, String textureUrl, class_2960 capeTexture, class_2960 elytraTexture,
                         class_8685.class_7920 model, boolean secure) {
    public enum class_7920 {
        field_41122, // SLIM
        field_41123  // WIDE
    }
}
