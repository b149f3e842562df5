package com.example.myclient;

/**
 * Toggle for removing the distance fog. Holds a static instance so other code can query
 * {@link #isActive()}.
 */
public class NoFogModule extends HudElement {

    /**
     * Set by the constructor; isActive treats a missing instance as disabled.
     */
    private static NoFogModule INSTANCE;

    public NoFogModule() {
        super("NoFog", "No Fog", "Removes the distance fog so you can see further.", Category.RENDER);
        INSTANCE = this;
    }

    /** True while the module is enabled. */
    public static boolean isActive() {
        return INSTANCE != null && INSTANCE.isEnabled();
    }
}
