package com.example.myclient;

/**
 * Toggle for removing the walking view-bobbing. Holds a static instance so other code can
 * query {@link #isActive()}.
 */
public class NoBobModule extends HudElement {

    /**
     * Set by the constructor; isActive treats a missing instance as disabled.
     */
    private static NoBobModule INSTANCE;

    public NoBobModule() {
        super("NoBob", "No Bob", "Removes the walking view-bobbing for a steadier camera.", Category.RENDER);
        INSTANCE = this;
    }

    /** True while the module is enabled. */
    public static boolean isActive() {
        return INSTANCE != null && INSTANCE.isEnabled();
    }
}
