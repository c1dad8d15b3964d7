// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient), integrated with the stand-in server.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Returns one shared client whose execute runs each task at once on the calling thread, whereas
 * Minecraft's client queues tasks from other threads for its render thread.
 */
public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1060 textureManager = new class_1060();
    private final class_1071 skinProvider = new class_1071();
    private final Map<class_1299<?>, class_897<?>> renderers = new ConcurrentHashMap<>();

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1071 method_1582() {
        return skinProvider;
    }

    // What the entity's renderer draws ("model <layer> texture <id>"), or null when its type has no renderer.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String render(class_1297 entity) {
        class_5617<?> factory = EntityRendererRegistry.get(entity.method_5864());
        if (factory == null) {
            return null;
        }
        class_922 renderer = (class_922) renderers.computeIfAbsent(entity.method_5864(), t -> factory.create(new class_5617.class_5618()));
        String[] drawn = {"nothing drawn"};
        class_4597 out = (model, layer) -> drawn[0] = "model " + model.root.layer().id().method_12832() + " texture " + layer.texture;
        renderer.method_4054((class_1309) entity, entity.method_36454(), 1.0F, new class_4587(), out, 0xF000F0);
        return drawn[0];
    }
}
