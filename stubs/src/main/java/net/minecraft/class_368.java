// Stand-in for Minecraft 1.21.11 Toast.
package net.minecraft;

public interface class_368 {
    default int method_29049() { return 160; }  // getWidth
    default int method_29050() { return 32; }  // getHeight
    class_368.class_369 method_61988();  // getVisibility
    void method_61989(class_374 manager, long time);  // update
    void method_1986(class_332 context, class_327 font, long time);  // draw

    public static enum class_369 {
        field_2210, field_2209;  // SHOW, HIDE
    }
}
