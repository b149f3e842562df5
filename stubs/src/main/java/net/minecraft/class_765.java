// Stand-in for Minecraft 1.21.11 LightmapTextureManager: the world's brightness, from the gamma option.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;

public class class_765 {
    /** update: rebuilds the lightmap with the darkness-effect scale and gamma options' values; logs "lightmap gamma G darkness D". */
    public void method_3313(float tickDelta) {  // update
        class_315 options = class_310.method_1551().field_1690;
        double darkness = options.method_42472().method_41753();
        double gamma = options.method_42473().method_41753();
        // Only logs the two option values, where the game's update rebuilds the lightmap texture
        // from them.
        Console.render(String.format(Locale.ROOT, "lightmap gamma %.2f darkness %.2f", gamma, darkness));
    }
}
