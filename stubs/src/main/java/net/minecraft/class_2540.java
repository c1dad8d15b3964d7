// Stand-in for Minecraft's PacketByteBuf (net.minecraft.network.PacketByteBuf): a growing byte array with a read cursor.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    public class_2540() {
        this(new byte[0]);
    }

    public class_2540(byte[] bytes) {
        data = bytes.clone();
        writerIndex = bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            method_52983(new byte[] {(byte) (value & 0x7F | 0x80)});
            value >>>= 7;
        }
        return method_52983(new byte[] {(byte) value});
    }

    public int method_10816() {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = readByte();
            value |= (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (s.length() > 32767 || bytes.length > 32767 * 3) {
            // IllegalArgumentException here; Minecraft throws netty's EncoderException.
            throw new IllegalArgumentException("String too big (" + s.length() + " > 32767 characters)");
        }
        return method_10804(bytes.length).method_52983(bytes);
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length < 0 || length > maxLength * 3) {
            // IllegalStateException here, where Minecraft throws netty's DecoderException.
            throw new IllegalStateException("Encoded string length " + length + " is not allowed (max " + maxLength * 3 + ")");
        }
        byte[] bytes = new byte[length];
        method_52979(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("String length " + s.length() + " is longer than maximum allowed " + maxLength);
        }
        return s;
    }

    public class_2540 method_52964(boolean value) {
        return method_52983(new byte[] {(byte) (value ? 1 : 0)});
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    private int readByte() {
        byte[] one = new byte[1];
        method_52979(one);
        return one[0] & 0xFF;
    }

    public class_2540 method_52983(byte[] bytes) {
        if (writerIndex + bytes.length > data.length) {
            data = Arrays.copyOf(data, Math.max(writerIndex + bytes.length, data.length * 2));
        }
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public class_2540 method_52979(byte[] into) {
        if (readableBytes() < into.length) {
            throw new IndexOutOfBoundsException("Need " + into.length + " bytes, " + readableBytes() + " left");
        }
        System.arraycopy(data, readerIndex, into, 0, into.length);
        readerIndex += into.length;
        return this;
    }
}
