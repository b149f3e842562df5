// Stand-in for Minecraft 1.21.11 NativeImage: ARGB pixels in memory.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_49277(byte[] bytes) throws IOException {  // read
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("Bad image");
        class_1011 out = new class_1011(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < out.height; y++) for (int x = 0; x < out.width; x++) out.method_61941(x, y, image.getRGB(x, y));
        return out;
    }

    public int method_4307() { return width; }  // getWidth
    public int method_4323() { return height; }  // getHeight
    public int method_61940(int x, int y) { return pixels[y * width + x]; }  // getColorArgb
    public void method_61941(int x, int y, int color) { pixels[y * width + x] = color; }  // setColorArgb
    /**
     * Does nothing, and useStb is ignored; the game's NativeImage holds native memory that close
     * frees.
     */
    public void close() {}
}
