// Stand-in for Minecraft 1.21.11 KeyboardInput: turns the held movement keys (and the console's move/sneak) into the player's input each tick.
package net.minecraft;

public class class_743 extends class_744 {
    /** What the console holds besides the keys: move FORWARD SIDEWAYS (signs count) and sneak on|off. */
    public float forward, sideways;
    public boolean sneak;

    public class_743() {}

    public void method_3129() {  // tick
        class_315 keys = class_310.method_1551().field_1690;
        boolean f = forward > 0 || keys.field_1894.method_1434(), b = forward < 0 || keys.field_1881.method_1434();
        boolean l = sideways > 0 || keys.field_1913.method_1434(), r = sideways < 0 || keys.field_1849.method_1434();
        field_54155 = new class_10185(f, b, l, r, keys.field_1903.method_1434(), sneak || keys.field_1832.method_1434(), keys.field_1867.method_1434());
        float y = f == b ? 0.0F : f ? 1.0F : -1.0F, x = l == r ? 0.0F : l ? 1.0F : -1.0F;
        float length = (float) Math.sqrt(x * x + y * y);
        field_55868 = length == 0.0F ? class_241.field_1340 : new class_241(x / length, y / length);
    }
}
