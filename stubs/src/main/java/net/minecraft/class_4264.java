// Stand-in for Minecraft 1.21.11 PressableWidget: the vanilla button look, and a press on click.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    private static final class_2960 BUTTON = class_2960.method_60655("minecraft", "widget/button");

    protected class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public abstract void method_25306();  // onPress

    protected void onClick() { method_25306(); }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {  // renderWidget
        // Always the plain sprite; the game picks disabled and highlighted sprites by state.
        context.method_52706(class_10799.field_56883, BUTTON, x, y, width, height);
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
