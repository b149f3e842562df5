// Stand-in for Minecraft 1.21.11 DrawContext: records each draw of the frame, placed through its matrices.
// One is made per frame; the menu blur may be applied once in it, as the game allows, and a second throws.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.client.main.Console;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private boolean blurred;

    public class_332(class_310 client) { this.client = client; }

    public int method_51421() { return client.method_22683().method_4486(); }  // getScaledWindowWidth
    public int method_51443() { return client.method_22683().method_4502(); }  // getScaledWindowHeight
    public Matrix3x2fStack method_51448() { return matrices; }  // getMatrices

    private String at(int x, int y) {
        Vector2f v = matrices.transformPosition(new Vector2f(x, y));
        return Math.round(v.x) + " " + Math.round(v.y);
    }

    private String box(int x1, int y1, int x2, int y2) { return at(x1, y1) + " " + at(x2, y2); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {  // fill
        Console.draw(String.format("fill %s #%08X", box(x1, y1, x2, y2), color));
    }
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {  // fillGradient
        Console.draw(String.format("gradient %s #%08X #%08X", box(x1, y1, x2, y2), top, bottom));
    }
    void applyBlur() {  // the screen background's blur, which the mod never calls
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
    }
    /**
     * Clips nothing, unlike the game, where later draws are cut to this rectangle until the
     * scissor is disabled.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {}  // enableScissor
    public void method_44380() {}  // disableScissor
    /**
     * The shadow argument is ignored; the game draws a dark copy under the text when it is true.
     */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {  // drawText
        Console.draw(String.format("text \"%s\" %s #%08X", text, at(x, y), color));
    }
    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {  // drawCenteredTextWithShadow
        method_51433(font, text.getString(), x - font.method_1727(text.getString()) / 2, y, color, true);
    }
    public void method_51427(class_1799 stack, int x, int y) {  // drawItem
        Console.draw("item " + stack + " " + at(x, y));
    }
    /**
     * Draws nothing, while the game draws the stack's count and durability bar here.
     */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {}  // drawStackOverlay
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h) {  // drawGuiTexture
        Console.draw("sprite " + sprite + " " + box(x, y, x + w, y + h));
    }
    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h, int color) {  // drawGuiTexture (tinted)
        Console.draw(String.format("sprite %s %s #%08X", sprite, box(x, y, x + w, y + h), color));
    }
    /**
     * The u and v offsets and texture size are ignored, so only the placed box is logged.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h, int tw, int th) {  // drawTexture
        Console.draw("texture " + texture + " " + box(x, y, x + w, y + h));
    }
    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h, int rw, int rh, int tw, int th) {  // drawTexture
        Console.draw("texture " + texture + " " + box(x, y, x + w, y + h));
    }
    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h, int rw, int rh, int tw, int th, int color) {  // drawTexture (tinted)
        Console.draw(String.format("texture %s %s #%08X", texture, box(x, y, x + w, y + h), color));
    }
}
