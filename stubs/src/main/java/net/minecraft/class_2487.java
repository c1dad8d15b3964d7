// Stand-in for Minecraft's NbtCompound (net.minecraft.nbt.NbtCompound).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10567(String key, byte value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value);
    }

    /**
     * Returns the element just stored, where Minecraft returns the one it replaced, or null.
     */
    public class_2520 method_10566(String key, class_2520 element) {
        values.put(key, element);
        return element;
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * Type 99 matches nothing here; in Minecraft it matches any numeric tag.
     */
    public boolean method_10573(String key, int type) {
        return values.containsKey(key) && typeOf(values.get(key)) == type;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] a ? a : new int[0];
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || typeOf(list.get(0)) == type)) {
            return list;
        }
        return new class_2499();
    }

    static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof class_2499) return 9;
        if (value instanceof class_2487) return 10;
        return 11;
    }

    static String snbt(Object value) {
        if (value instanceof Byte b) return b + "b";
        if (value instanceof Float f) return f + "f";
        if (value instanceof Double d) return d + "d";
        if (value instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (value instanceof class_2499 list) return list.stream().map(class_2487::snbt).collect(Collectors.joining(",", "[", "]"));
        if (value instanceof int[] array) return java.util.Arrays.stream(array).mapToObj(Integer::toString).collect(Collectors.joining(",", "[I;", "]"));
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(e -> e.getKey() + ":" + snbt(e.getValue())).collect(Collectors.joining(",", "{", "}"));
    }
}
