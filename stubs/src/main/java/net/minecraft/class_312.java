// Stand-in for Minecraft 1.21.11 Mouse: its position, and its buttons handed to the screen or the game.
package net.minecraft;

public class class_312 {
    public double x, y;

    public double method_1603() { return x; }  // getX
    public double method_1604() { return y; }  // getY

    /** onMouseButton: action 1 presses, 0 releases; a screen takes the click, else the attack and use keys. */
    private void method_1601(long window, class_11910 input, int action) {
        class_310 client = class_310.method_1551();
        class_11909 click = new class_11909(x, y, input);
        if (client.field_1755 != null) {
            if (action == 1) client.field_1755.method_25402(click, false);
            else client.field_1755.method_25406(click);
            return;
        }
        for (class_304 key : client.field_1690.allKeys) {
            if (key.type == class_3675.class_307.field_1672 && key.code == input.comp_4801()) key.method_23481(action == 1);
        }
        // This stub attacks straight from the click, while Minecraft attacks from the queued
        // attack key on its next tick.
        if (action == 1 && input.comp_4801() == 0 && client.field_1724 != null && client.field_1765 instanceof class_3966 hit) {
            client.interactionManager.method_2918(client.field_1724, hit.method_17782());
            client.field_1724.swingHand();
        }
    }

    public void button(int button, boolean down) { method_1601(1L, new class_11910(button, 0), down ? 1 : 0); }
}
