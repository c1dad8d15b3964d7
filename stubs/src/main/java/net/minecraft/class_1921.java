// Stand-in for Minecraft's RenderLayer (net.minecraft.client.render.RenderLayer): a named layer with its texture.
package net.minecraft;

public final class class_1921 {
    public final String name;
    public final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23578(class_2960 texture) {
        // New each call; Minecraft memoizes one layer per texture.
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }
}
