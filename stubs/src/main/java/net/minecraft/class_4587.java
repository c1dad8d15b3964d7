// Stand-in for Minecraft's MatrixStack (net.minecraft.client.util.math.MatrixStack); no transforms are needed.
package net.minecraft;

public class class_4587 {
}
