// Stand-in for Minecraft 1.21.11 WeatherRendering: rain drawn, and its splashes and sound, while it rains.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_9976 {
    /** The world's weather: set by the host ("rain on/off"). */
    public boolean raining;
    private boolean drawn;
    private boolean splashed;

    /** buildPrecipitationPieces: the weather state for this frame. */
    public void buildState(class_12077 state) {
        state.intensity = raining ? 1.0F : 0.0F;
    }

    /** renderPrecipitation */
    public void method_62320(class_4597 vertexConsumers, class_243 cameraPos, class_12077 state) {  // renderPrecipitation
        // Only sets a flag here; the game's renderPrecipitation draws the rain around the camera.
        if (state.intensity > 0.0F) drawn = true;
    }

    /** addParticlesAndSound */
    public void method_62319(class_638 world, class_4184 camera, int ticks, class_4066 particlesMode, int weatherRadius) {  // addParticlesAndSound
        // Only sets a flag while raining; the game's method spawns splashes and plays the rain
        // sound.
        if (raining) splashed = true;
    }

    /** One frame of weather: "weather none", or "weather drawn|skipped" and "weather particles drawn|skipped". */
    public void render(class_638 world, class_4184 camera, int ticks, class_4597 vertexConsumers) {
        class_12077 state = new class_12077();
        buildState(state);
        drawn = false;
        splashed = false;
        this.method_62320(vertexConsumers, camera.method_71156(), state);
        this.method_62319(world, camera, ticks, null, 10);
        if (!raining) {
            Console.render("weather none");
            return;
        }
        Console.render(drawn ? "weather drawn" : "weather skipped");
        Console.render(splashed ? "weather particles drawn" : "weather particles skipped");
    }
}
