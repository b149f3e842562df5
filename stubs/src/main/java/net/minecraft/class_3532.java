// Stand-in for Minecraft 1.21.11 MathHelper: the static float maths the mod calls.
package net.minecraft;

public class class_3532 {
    /**
     * Exact Math.sin, while the game reads a lookup table, so results differ slightly.
     */
    public static float method_15374(float value) { return (float) Math.sin(value); }  // sin
    public static float method_15362(float value) { return (float) Math.cos(value); }  // cos
    public static float method_15355(float value) { return (float) Math.sqrt(value); }  // sqrt
    public static float method_15379(float value) { return Math.abs(value); }  // abs

    public static float method_15363(float value, float min, float max) {  // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15393(float degrees) {  // wrapDegrees
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static class_243 method_61342(double delta, class_243 start, class_243 end) {  // lerp(Vec3d)
        return new class_243(start.field_1352 + delta * (end.field_1352 - start.field_1352),
                start.field_1351 + delta * (end.field_1351 - start.field_1351),
                start.field_1350 + delta * (end.field_1350 - start.field_1350));
    }
}
