package com.example.myclient;

/**
 * Module categories. The menu's sidebar lists them in this order.
 */
public enum Category {
    HUD("HUD"),
    COMBAT("Combat"),
    MOVEMENT("Movement"),
    RENDER("Render"),
    MISC("Misc"),
    SETTINGS("Settings");

    private final String displayName;

    Category(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() { return displayName; }
}
