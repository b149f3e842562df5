/*
 * The static isActive reports whether the most recently constructed instance exists and is
 * enabled; the class adds no settings beyond the base class's.
 */
package com.example.myclient;

public class ClearLava extends HudElement {

    private static ClearLava instance;

    public ClearLava() {
        super("ClearLava", "ClearLava", "Removes the lava fog so you can see through lava.", Category.RENDER);
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }
}
