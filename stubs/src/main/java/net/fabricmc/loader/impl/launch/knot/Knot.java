// Stand-in for Fabric Loader's Knot main class (the launcher that loads the mod and applies its mixins).
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

public class Knot {
    public static void main(String[] args) throws Throwable {
        // Only the first fabric.mod.json on the classpath is read, so one mod is loaded; Fabric
        // Loader gathers every mod it finds.
        URL modJson = ClassLoader.getSystemResource("fabric.mod.json");
        if (modJson == null) {
            System.err.println("No fabric.mod.json on the classpath: no mod to load.");
            System.exit(1);
        }
        JsonObject mod;
        try (InputStreamReader in = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        strings(mod.getAsJsonArray("mixins")).forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinServiceKnot service = (MixinServiceKnot) MixinService.getService();

        List<String> mixinPackages = new ArrayList<>();
        for (Config config : Mixins.getConfigs()) {
            mixinPackages.add(config.getConfig().getMixinPackage());
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        KnotClassLoader loader = new KnotClassLoader(urls.toArray(new URL[0]), Knot.class.getClassLoader(),
                service.transformerFactory().createTransformer(), mixinPackages);
        service.classLoader = loader;
        Thread.currentThread().setContextClassLoader(loader);

        try {
            for (String name : strings(entrypoints.getAsJsonArray("main"))) {
                Object init = loader.loadClass(name).getDeclaredConstructor().newInstance();
                init.getClass().getMethod("onInitialize").invoke(init);
            }
            // Client entrypoints run here before the dedicated server starts; Fabric Loader skips
            // them on a server.
            for (String name : strings(entrypoints.getAsJsonArray("client"))) {
                Object init = loader.loadClass(name).getDeclaredConstructor().newInstance();
                init.getClass().getMethod("onInitializeClient").invoke(init);
            }
            loader.loadClass("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        (array != null ? array : new JsonArray()).forEach(e -> list.add(e.getAsString()));
        return list;
    }
}
