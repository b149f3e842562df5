// Stand-in for Minecraft 1.21.11 Window: a fixed scaled size and the keys held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
    public int scaledWidth = 427, scaledHeight = 240;
    /** GLFW key codes held down now. */
    public final Set<Integer> keysDown = new HashSet<>();

    public int method_4486() { return scaledWidth; }  // getScaledWidth
    public int method_4502() { return scaledHeight; }  // getScaledHeight
    public long method_4490() { return 1L; }  // getHandle (GLFW window handle)
}
