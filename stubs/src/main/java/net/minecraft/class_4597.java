// Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider): receives what is drawn.
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    /**
     * Minecraft's provider instead hands out a vertex consumer per render layer.
     */
    void draw(class_583<?> model, class_1921 layer);
}
