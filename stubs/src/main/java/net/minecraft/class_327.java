// Stand-in for Minecraft 1.21.11 TextRenderer: a fixed measure, 6 px a character and 9 px a line.
package net.minecraft;

import net.minecraft.client.main.Console;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public final int field_2000 = 9;  // fontHeight
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }  // getWidth

    /** draw (in the world): logged with its place in the world and its colour. */
    public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 consumers, class_327.class_6415 layer, int background, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        Console.render(String.format("text \"%s\" at %.2f %.2f %.2f #%08X", text, at.x, at.y, at.z, color));
    }

    public static enum class_6415 {
        field_33993, field_33994;  // NORMAL, SEE_THROUGH
    }
}
