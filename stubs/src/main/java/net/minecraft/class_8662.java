// Stand-in for Minecraft 1.21.11 TextIconButtonWidget: an icon button (the title screen's language and accessibility buttons).
package net.minecraft;

public abstract class class_8662 extends class_4185 {
    protected class_8662(int x, int y, int size, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, size, size, message, onPress);
    }
}
