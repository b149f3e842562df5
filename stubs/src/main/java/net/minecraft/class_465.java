// Stand-in for Minecraft 1.21.11 HandledScreen<T extends ScreenHandler>: a container screen with its slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2776;  // x
    protected int field_2800;  // y
    protected int field_2792 = 176;  // backgroundWidth
    protected int field_2779 = 166;  // backgroundHeight
    protected T field_2797;  // handler
    protected class_1735 field_2787;  // focusedSlot

    protected class_465(T handler, class_2561 title) {
        super(title);
        field_2797 = handler;
    }

    protected void method_25426() {  // init
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {  // render: the focused slot follows the mouse
        field_2787 = field_2797.slotAt(mouseX - field_2776, mouseY - field_2800);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    protected void method_2380(class_332 context, int x, int y) {  // drawMouseoverTooltip
        if (field_2787 != null && !field_2787.method_7677().method_7960()) {
            // Draws just the item's name as plain shadowed text, where Minecraft draws a full item
            // tooltip.
            context.method_51433(field_22793, field_2787.method_7677().method_7964().getString(), x + 12, y - 12, 0xFFFFFFFF, true);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {  // renderBackground
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_52706(class_10799.field_56883, class_2960.method_60656("container/inventory"), field_2776, field_2800, field_2792, field_2779);
    }
}
