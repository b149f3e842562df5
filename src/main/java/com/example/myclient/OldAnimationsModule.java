package com.example.myclient;

/**
 * Old Animations — 1.7-style first-person item swing, position and eating.
 */
public class OldAnimationsModule extends HudElement {

    /**
     * Holds the last constructed module; the static checks read its settings.
     */
    private static OldAnimationsModule instance;

    /** Enable the 1.7-style swing and held-item position. */
    private final BooleanSetting swingSetting = addSetting(
            new BooleanSetting("1.7 Swing & Position", true));
    /** Enable the 1.7-style eating/drinking animation. */
    private final BooleanSetting eatSetting = addSetting(
            new BooleanSetting("1.7 Eat / Drink", true));

    public OldAnimationsModule() {
        super("OldAnimations", "Old Animations",
                "1.7-style item swing, position & eating.",
                Category.RENDER);
        instance = this;
    }

    /** Returns true when the 1.7 swing/position override is active. */
    public static boolean isSwingActive() {
        // Each override needs the module enabled and its own setting on. Both report false before
        // construction.
        return instance != null && instance.isEnabled() && instance.swingSetting.getValue();
    }

    /** Returns true when the 1.7 eat/drink override is active. */
    public static boolean isEatActive() {
        return instance != null && instance.isEnabled() && instance.eatSetting.getValue();
    }
}
