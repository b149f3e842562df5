// Stand-in for Minecraft 1.21.11 LogoDrawer: the "Minecraft" title logo and its edition line.
package net.minecraft;

public class class_8020 {
    private static final class_2960 LOGO = class_2960.method_60655("minecraft", "textures/gui/title/minecraft.png");
    private static final class_2960 EDITION = class_2960.method_60655("minecraft", "textures/gui/title/edition.png");
    private final boolean ignoreAlpha;

    public class_8020(boolean ignoreAlpha) { this.ignoreAlpha = ignoreAlpha; }

    /** draw: the logo centred on the screen's width, 30 px from the top. */
    public void method_48209(class_332 context, int screenWidth, float alpha) {  // draw
        int x = screenWidth / 2 - 128, y = 30;
        // The alpha and ignoreAlpha are ignored here, while the game's draw fades the logo by
        // alpha.
        context.method_25290(class_10799.field_56883, LOGO, x, y, 0.0F, 0.0F, 256, 44, 256, 64);
        context.method_25290(class_10799.field_56883, EDITION, screenWidth / 2 - 64, y + 44 - 7, 0.0F, 0.0F, 128, 14, 128, 16);
    }
}
