/*
 * While the module is enabled, each tick holds the field_1832 binding pressed when a player exists
 * and no screen is open, and releases it otherwise. Disabling the module releases the binding
 * once.
 */
package com.example.myclient;

/**
 * Sneak Toggle — keeps sneaking without holding the key.
 */
public class SneakToggleModule extends HudElement {

    public SneakToggleModule() {
        super("SneakToggle", "Sneak Toggle",
                "Stay sneaking without holding the key.",
                Category.MOVEMENT);
    }

    @Override
    public void onTick() {
        if (client.field_1690 == null) {
            return;
        }
        boolean noPlayerOrScreen = client.field_1724 == null || client.field_1755 != null;
        if (!noPlayerOrScreen) {
            client.field_1690.field_1832.method_23481(true);
        } else {
            client.field_1690.field_1832.method_23481(false);
        }
    }

    @Override
    public void onDisable() {
        // Clears the pressed state last set by onTick, so the binding is not left held down.
        if (client.field_1690 != null) {
            client.field_1690.field_1832.method_23481(false);
        }
    }
}
