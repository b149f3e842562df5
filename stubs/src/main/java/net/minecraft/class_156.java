// Stand-in for Minecraft 1.21.11 Util: opening a link prints it.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_156 {
    public static class_156.class_158 method_668() { return class_158.field_1133; }  // getOperatingSystem

    public static enum class_158 {
        field_1133;  // LINUX
        /**
         * Prints instead of launching the system's opener.
         */
        public void method_670(String url) { Console.effect("link opened: " + url); }  // open
    }
}
