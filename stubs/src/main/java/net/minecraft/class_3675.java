// Stand-in for Minecraft 1.21.11 InputUtil: key state and key names.
package net.minecraft;

import net.minecraft.client.main.Keys;

public class class_3675 {
    public static boolean method_15987(class_1041 window, int key) { return window.keysDown.contains(key); }  // isKeyPressed

    public static final class class_306 {
        private final int code;

        class_306(int code) { this.code = code; }

        public class_2561 method_27445() { return class_2561.method_43470(Keys.name(code)); }  // getLocalizedText
    }

    public static enum class_307 {
        field_1668, field_1672;  // KEYSYM, MOUSE
        public class_3675.class_306 method_1447(int code) { return new class_306(code); }  // createFromCode
    }
}
