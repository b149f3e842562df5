// Stand-in for Minecraft 1.21.11 OverlayTexture: the packed (u, v) overlay coordinates.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = 10 << 16;  // DEFAULT_UV (packed 0,10)
}
