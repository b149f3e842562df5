// Stand-in for Minecraft 1.21.11 SkyRenderState.
package net.minecraft;

public class class_12076 {
    public int field_63097;  // skyColor (ARGB)
    public float field_63094;  // star brightness
}
