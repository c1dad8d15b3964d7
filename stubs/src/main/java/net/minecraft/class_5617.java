// Stand-in for Minecraft's EntityRendererFactory (net.minecraft.client.render.entity.EntityRendererFactory).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    // Context: hands out the model part baked for a model layer.
    class class_5618 {
        public class_630 method_32167(class_5601 layer) {
            // Never fails here; Minecraft throws when no model is baked for the layer.
            return new class_630(layer);
        }
    }
}
