// Stand-in for Minecraft 1.21.11 SplashTextRenderer: the yellow splash text beside the title logo.
package net.minecraft;

import org.joml.Matrix3x2fStack;

public class class_8519 {
    private final String text;

    public class_8519(String text) { this.text = text; }

    /** render: the splash centred right of the logo, yellow at the given alpha (0 to 1). */
    public void method_51453(class_332 context, int screenWidth, class_327 textRenderer, float alpha) {  // render
        int a = Math.round(Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F);
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // Only moved into place; the game's splash is also tilted and pulses in size.
        matrices.translate(screenWidth / 2.0F + 123.0F, 69.0F);
        context.method_27534(textRenderer, class_2561.method_43470(text), 0, -8, a << 24 | 0xFFFF00);
        matrices.popMatrix();
    }
}
