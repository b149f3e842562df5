// Stand-in for Minecraft 1.21.11 NativeImageBackedTexture: a texture holding its image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 implements AutoCloseable {
    public final class_1011 image;

    /**
     * The name supplier is ignored.
     */
    public class_1043(Supplier<String> name, class_1011 image) { this.image = image; }
    public void close() { image.close(); }
}
