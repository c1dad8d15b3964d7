// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking); the client is integrated.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /**
     * Round-trips the payload through its codec and delivers it to the client side at once, with
     * no connection involved.
     */
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        var id = payload.method_56479().id();
        var codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " was never registered for play S2C");
        }
        class_9129 out = new class_9129();
        codec.encode(out, payload);
        class_9129 in = new class_9129(out.toByteArray());
        class_8710 copy = codec.decode(in);
        if (in.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id + " was larger than expected, found " + in.readableBytes() + " bytes extra");
        }
        ClientPlayNetworking.receive(copy);
    }
}
