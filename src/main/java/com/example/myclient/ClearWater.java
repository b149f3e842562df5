/*
 * The static isActive reports whether the most recently constructed instance exists and is
 * enabled; the class adds no settings beyond the base class's.
 */
package com.example.myclient;

public class ClearWater extends HudElement {

    private static ClearWater instance;

    public ClearWater() {
        super("ClearWater", "ClearWater", "Removes the underwater fog so you can see clearly.", Category.RENDER);
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }
}
