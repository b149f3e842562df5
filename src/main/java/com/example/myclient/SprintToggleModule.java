package com.example.myclient;

/**
 * Toggle sprint: this client-side module holds the sprint key for you every
 * client tick while you are in game with no screen open and not using an item.
 * When the module is turned off, the sprint key is released again.
 */
public class SprintToggleModule extends HudElement {

    /**
     * Registered under the id "SprintToggle" in the MOVEMENT category; the second string is the
     * display name.
     */
    public SprintToggleModule() {
        super("SprintToggle", "Sprint Toggle",
                "Keeps sprint held so you don't have to.",
                Category.MOVEMENT);
    }

    @Override
    public void onTick() {
        // With no field_1690 there is nothing to set, so the tick is skipped entirely.
        if (client.field_1690 == null) return;

        // Recomputed every tick, so when any condition fails the key is set to false rather than
        // left as it was.
        boolean shouldSprint = client.field_1724 != null
                && client.field_1755 == null
                && !client.field_1724.method_6115();

        client.field_1690.field_1867.method_23481(shouldSprint);
    }

    @Override
    public void onDisable() {
        if (client.field_1690 != null) {
            client.field_1690.field_1867.method_23481(false);
        }
    }
}
