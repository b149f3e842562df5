// Stand-in for Fabric Loader: the game class loader (Knot's KnotClassLoader), defining game and mod classes through the Mixin transformer.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    /** Classes this loader defines itself (child-first); everything else is the parent's. */
    static boolean isGameClass(String name) {
        // Chosen by package prefix here; Knot picks game and mod classes by the jar they come
        // from.
        return name.startsWith("net.minecraft.") || name.startsWith("com.mojang.") || name.startsWith("com.example.")
                || (name.startsWith("net.fabricmc.") && !name.startsWith("net.fabricmc.loader.launch."));
    }

    static byte[] readClassBytes(ClassLoader from, String name) {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = readClassBytes(getParent(), name);
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transformer.transformClassBytes(name, name, bytes);
                // Defined with no CodeSource here, unlike Knot, which gives each class its jar's
                // code source.
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
