// Stand-in for Minecraft's NativeImage (net.minecraft.client.texture.NativeImage).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    private BufferedImage pixels;

    private class_1011(BufferedImage pixels) {
        this.pixels = pixels;
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        if (bytes.length < 8 || !Arrays.equals(bytes, 0, 8, PNG_SIGNATURE, 0, 8)) {
            throw new IOException("Bad PNG Signature");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("Could not load image: not a readable PNG");
        }
        return new class_1011(image);
    }

    @Override
    public void close() {
        // Only the reference is dropped in this stub; Minecraft's class frees its native pixel
        // memory here.
        pixels = null;
    }
}
