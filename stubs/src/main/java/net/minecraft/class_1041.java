// Stand-in for Minecraft 1.21.11 Window: its scaled size (854x480 at GUI scale 2 until resized), the keys held down and the GLFW window.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

public final class class_1041 {
    public int scaledWidth = 427, scaledHeight = 240;
    /** GLFW key codes held down now. */
    public final Set<Integer> keysDown = new HashSet<>();
    /** The game's GLFW window, made on GLFW's null platform (no display). */
    private final long handle = create();

    /**
     * GLFW starts on its null platform with no client API, so unlike the game's window there is no
     * display or OpenGL context.
     */
    private static long create() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        return GLFW.glfwCreateWindow(854, 480, "Minecraft", 0L, 0L);
    }

    /** A resize to WIDTH x HEIGHT pixels at a GUI scale; 0 picks the largest that leaves at least 320x240. */
    public void resize(int width, int height, int scale) {
        if (scale == 0) for (scale = 1; width / (scale + 1) >= 320 && height / (scale + 1) >= 240; scale++);
        scaledWidth = (width + scale - 1) / scale;
        scaledHeight = (height + scale - 1) / scale;
    }

    public int method_4486() { return scaledWidth; }  // getScaledWidth
    public int method_4502() { return scaledHeight; }  // getScaledHeight
    public long method_4490() { return handle; }  // getHandle (GLFW window handle)
}
