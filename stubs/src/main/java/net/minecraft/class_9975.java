// Stand-in for Minecraft 1.21.11 SkyRendering: the sky colour and star brightness from the time of day.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;

public class class_9975 {
    /** The plains sky colour at full daylight. */
    private static final int DAY_SKY = 0x78A7FF;

    /** updateRenderState: fills the sky state for this frame. */
    public void method_74926(class_638 world, float tickDelta, class_4184 camera, class_12076 state) {  // updateRenderState
        float skyAngle = skyAngle(world.method_8532());
        float cos = class_3532.method_15362(skyAngle * ((float) Math.PI * 2.0F));
        float light = class_3532.method_15363(cos * 2.0F + 0.5F, 0.0F, 1.0F);
        int r = (int) (((DAY_SKY >> 16) & 0xFF) * light);
        int g = (int) (((DAY_SKY >> 8) & 0xFF) * light);
        int b = (int) ((DAY_SKY & 0xFF) * light);
        state.field_63097 = 0xFF000000 | r << 16 | g << 8 | b;
        float stars = class_3532.method_15363(1.0F - (cos * 2.0F + 0.25F), 0.0F, 1.0F);
        state.field_63094 = stars * stars * 0.5F;
    }

    /** Draws the sky: one render-log line "sky #RRGGBB stars S.S". */
    public void render(class_12076 state) {
        // Logs the colour and star brightness; the game draws the sky, sun, moon and stars.
        Console.render(String.format(Locale.ROOT, "sky #%06X stars %.1f", state.field_63097 & 0xFFFFFF, state.field_63094));
    }

    /** MC's DimensionType.getSkyAngle: 0 at noon, 0.5 at midnight. */
    private static float skyAngle(long timeOfDay) {
        double d = (timeOfDay / 24000.0 - 0.25) - Math.floor(timeOfDay / 24000.0 - 0.25);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }
}
