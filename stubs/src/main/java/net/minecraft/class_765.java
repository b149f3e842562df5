// Stand-in for Minecraft 1.21.11 LightmapTextureManager: the world's brightness, from the gamma option.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;

public class class_765 {
    /** update: rebuilds the lightmap with the gamma option's value; logs "lightmap gamma G". */
    public void method_3313(float tickDelta) {  // update
        double gamma = class_310.method_1551().field_1690.method_42473().method_41753();
        Console.render(String.format(Locale.ROOT, "lightmap gamma %.2f", gamma));
    }
}
