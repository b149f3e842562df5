// Stand-in for Minecraft 1.21.11 Vec2f: a 2D vector (the movement input is sideways x, forward y).
package net.minecraft;

public class class_241 {
    public static final class_241 field_1340 = new class_241(0.0F, 0.0F);  // ZERO
    public final float x;
    public final float y;

    public class_241(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
