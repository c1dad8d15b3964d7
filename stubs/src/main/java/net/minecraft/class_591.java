// Stand-in for Minecraft's PlayerEntityModel (net.minecraft.client.render.entity.model.PlayerEntityModel).
package net.minecraft;

public class class_591<T extends class_1309> extends class_583<T> {
    public class_591(class_630 root, boolean thinArms) {
        super(root); // the slim or wide arms come with the part of the layer it was baked from
    }
}
