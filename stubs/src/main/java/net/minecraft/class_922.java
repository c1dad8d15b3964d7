// Stand-in for Minecraft's LivingEntityRenderer (net.minecraft.client.render.entity.LivingEntityRenderer).
package net.minecraft;

/**
 * Rendering ignores yaw, tick delta, matrices and light, skips feature renderers and only hands
 * the model and body layer to the consumer.
 */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected M field_4737;

    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
    }

    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1921 layer = method_24302(entity, true, false, false);
        if (layer != null) {
            vertexConsumers.draw(field_4737, layer);
        }
    }

    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = method_3931(entity);
        if (translucent) {
            return class_1921.method_23580(texture);
        }
        return showBody ? class_1921.method_23578(texture) : null;
    }
}
