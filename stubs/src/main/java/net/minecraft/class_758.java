// Stand-in for Minecraft 1.21.11 FogRenderer: fog distances and colour by the camera's submersion.
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Locale;

import net.minecraft.client.main.Console;
import org.joml.Vector4f;

public class class_758 {
    private final ByteBuffer fogBuffer = ByteBuffer.allocate(64);
    private String submersionName = "none";

    /** applyFog: picks the fog for the camera's submersion and writes it (method_71110); returns the fog colour. */
    public Vector4f method_3211(class_4184 camera, int viewDistance, boolean thick, class_9779 tickCounter, float skyDarkness, class_638 world) {  // applyFog
        float renderDistance = viewDistance * 16;
        float fade = class_3532.method_15363(renderDistance / 10.0F, 4.0F, 64.0F);
        class_5636 submersion = camera.method_19334();
        float start;
        float end;
        Vector4f color;
        if (submersion == class_5636.field_27886) {
            submersionName = "water";
            start = -8.0F;
            end = 96.0F;
            // A fixed colour, while Minecraft takes the water fog colour from the biome at the
            // camera.
            color = new Vector4f(0x05 / 255.0F, 0x05 / 255.0F, 0x33 / 255.0F, 1.0F);
        } else if (submersion == class_5636.field_27885) {
            submersionName = "lava";
            start = 0.25F;
            // Fixed, while Minecraft widens lava fog for spectators and for players with fire
            // resistance.
            end = 1.0F;
            color = new Vector4f(0.6F, 0.1F, 0.0F, 1.0F);
        } else {
            submersionName = submersion == class_5636.field_60563 ? "atmospheric" : "none";
            start = renderDistance - fade;
            end = renderDistance;
            // Fixed, while Minecraft derives this colour from the sky, time of day and weather.
            color = new Vector4f(0xC0 / 255.0F, 0xD8 / 255.0F, 0xFF / 255.0F, 1.0F);
        }
        fogBuffer.clear();
        this.method_71110(fogBuffer, 0, color, start, end, start, end, renderDistance - fade, renderDistance);
        return color;
    }

    /** Writes the fog data: one render-log line "fog SUBMERSION START END #RRGGBB". */
    private void method_71110(ByteBuffer buffer, int index, Vector4f color, float environmentalStart, float environmentalEnd,  // applyFog (writes the fog buffer)
            float renderDistanceStart, float renderDistanceEnd, float skyEnd, float cloudEnd) {
        buffer.putFloat(color.x).putFloat(color.y).putFloat(color.z).putFloat(color.w);
        buffer.putFloat(environmentalStart).putFloat(environmentalEnd).putFloat(renderDistanceStart)
                .putFloat(renderDistanceEnd).putFloat(skyEnd).putFloat(cloudEnd);
        int rgb = (Math.round(color.x * 255.0F) & 0xFF) << 16 | (Math.round(color.y * 255.0F) & 0xFF) << 8
                | (Math.round(color.z * 255.0F) & 0xFF);
        Console.render(String.format(Locale.ROOT, "fog %s %.2f %.2f #%06X", submersionName, environmentalStart, environmentalEnd, rgb));
    }
}
