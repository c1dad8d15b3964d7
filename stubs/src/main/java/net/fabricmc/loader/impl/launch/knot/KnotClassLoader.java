// Stand-in for Fabric Loader's Knot class loader (the launcher that loads the mod and applies its mixins).
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class KnotClassLoader extends URLClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.asm.", "org.slf4j.", "com.google.", "net.fabricmc.loader.impl."};
    private final IMixinTransformer transformer;
    private final List<String> mixinPackages;

    public KnotClassLoader(URL[] urls, ClassLoader parent, IMixinTransformer transformer, List<String> mixinPackages) {
        super(urls, parent);
        this.transformer = transformer;
        this.mixinPackages = mixinPackages;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        for (String pkg : mixinPackages) {
            if (name.startsWith(pkg)) {
                throw new ClassNotFoundException("Mixin class " + name + " can't be loaded directly");
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private byte[] readClass(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
