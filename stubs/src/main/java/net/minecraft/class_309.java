// Stand-in for Minecraft 1.21.11 Keyboard: the clipboard.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_309 {
    public void method_1455(String text) {  // setClipboard
        // Only logs the text; Minecraft puts it on the system clipboard.
        Console.effect("clipboard: " + text);
    }
}
