// Stand-in for Minecraft 1.21.11 SplashOverlay: the loading screen's background, logo and progress bar.
package net.minecraft;

public class class_425 {
    private static final class_2960 LOGO = class_2960.method_60655("minecraft", "textures/gui/title/mojangstudios.png");
    private float field_17770;  // progress

    /** Sets the loading progress, 0 to 1 (stand-in for the resource reload's progress). */
    public void setProgress(float progress) { this.field_17770 = progress; }

    public float progress() { return field_17770; }

    /** render: red background, the Mojang Studios logo, and the progress bar. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {  // render
        int width = context.method_51421(), height = context.method_51443();
        context.method_25294(0, 0, width, height, 0xFFEF323D);
        int logoHeight = (int) (Math.min(width * 0.75, height) * 0.25);
        int logoWidth = logoHeight * 4;
        context.method_25290(class_10799.field_56883, LOGO, width / 2 - logoWidth / 2, height / 2 - logoHeight / 2, 0.0F, 0.0F,
                logoWidth, logoHeight, logoWidth, logoHeight);
        int barY = (int) (height * 0.8325);
        int barLeft = width / 2 - logoWidth / 2, barRight = width / 2 + logoWidth / 2;
        int filled = Math.round((barRight - barLeft - 2) * Math.max(0.0F, Math.min(1.0F, field_17770)));
        context.method_25294(barLeft, barY - 5, barRight, barY + 5, 0xFFFFFFFF);
        context.method_25294(barLeft + 1, barY - 4, barRight - 1, barY + 4, 0xFFEF323D);
        context.method_25294(barLeft + 2, barY - 3, barLeft + 2 + filled - 2, barY + 3, 0xFFFFFFFF);
    }
}
