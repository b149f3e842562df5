// Stand-in for Minecraft 1.21.11 WeatherRenderState.
package net.minecraft;

public class class_12077 {
    /** Rain strength, 0 (clear) to 1 (raining). */
    public float intensity;
}
