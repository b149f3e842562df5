// Stand-in for Minecraft 1.21.11 KeyBinding: held state and a queue of presses.
package net.minecraft;

public class class_304 {
    public final String id;
    public final class_3675.class_307 type;
    public final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, class_304.class_11900 category) {
        this.id = id;
        this.type = type;
        this.code = code;
    }

    public boolean method_1434() { return pressed; }  // isPressed

    public boolean method_1436() {  // wasPressed (consumes one queued press)
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void method_23481(boolean pressed) {  // setPressed
        // This stub also queues a press here; Minecraft's setPressed only sets the held state.
        if (pressed && !this.pressed) timesPressed++;
        this.pressed = pressed;
    }

    public static final class class_11900 {
        public static final class_304.class_11900 field_62556 = new class_11900();  // a built-in Category
    }
}
