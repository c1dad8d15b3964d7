// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private final class_1937 world;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private float headYaw;
    private float bodyYaw;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean removed;
    public final class_2945 field_6011;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, y + type.method_18386().height() * 0.85, z);
    }

    public double method_5707(class_243 pos) {
        return method_19538().method_1025(pos);
    }

    public class_238 method_5829() {
        double half = type.method_18386().width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.method_18386().height(), z + half);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_5791() {
        return headYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public float getBodyYaw() {
        return bodyYaw;
    }

    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    /**
     * Adds without a cap here; Minecraft refuses a new tag once the entity holds 1024.
     */
    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public boolean method_5738(String tag) {
        return commandTags.remove(tag);
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * Only sets the flag in this stub; Minecraft's discard calls remove with the discarded reason.
     */
    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    /**
     * Empty in this stub; Minecraft's tick runs the base entity update.
     */
    public void method_5773() {
    }

    public void method_5837(class_3222 player) {
    }

    /** Right-click by a player, after the use-entity callbacks passed. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /**
     * Reads only position, rotation, UUID, name, name visibility, invulnerability and tags, and
     * keeps just the text field of the name JSON; Minecraft also reads motion, air, fire and more,
     * and parses the full text.
     */
    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", 6);
        if (pos.size() == 3) {
            method_5808((Double) pos.get(0), (Double) pos.get(1), (Double) pos.get(2), yaw, pitch);
        }
        class_2499 rotation = nbt.method_10554("Rotation", 5);
        if (rotation.size() == 2) {
            yaw = (Float) rotation.get(0);
            pitch = (Float) rotation.get(1);
        }
        if (nbt.method_10573("UUID", 11)) {
            int[] a = nbt.method_10561("UUID");
            uuid = new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
        }
        if (nbt.method_10545("CustomName")) {
            JsonObject text = JsonParser.parseString(nbt.method_10558("CustomName")).getAsJsonObject();
            customName = class_2561.method_43470(text.get("text").getAsString());
        }
        customNameVisible = nbt.method_10577("CustomNameVisible");
        invulnerable = nbt.method_10577("Invulnerable");
        // Tags join any already held; Minecraft clears them first when the compound has a tag
        // list.
        for (Object tag : nbt.method_10554("Tags", 8)) {
            commandTags.add((String) tag);
        }
        method_5749(nbt);
    }

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10582("id", type.toString());
        class_2499 pos = new class_2499();
        pos.add(x);
        pos.add(y);
        pos.add(z);
        nbt.method_10566("Pos", pos);
        class_2499 rotation = new class_2499();
        rotation.add(yaw);
        rotation.add(pitch);
        nbt.method_10566("Rotation", rotation);
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        nbt.method_10539("UUID", new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
        if (customName != null) {
            JsonObject text = new JsonObject();
            text.addProperty("text", customName.getString());
            nbt.method_10582("CustomName", text.toString());
        }
        nbt.method_10556("CustomNameVisible", customNameVisible);
        nbt.method_10556("Invulnerable", invulnerable);
        class_2499 tags = new class_2499();
        tags.addAll(commandTags);
        nbt.method_10566("Tags", tags);
        method_5652(nbt);
        return nbt;
    }

    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }
}
