package com.example.myclient;

/**
 * Small Sword — shrinks only the held sword in first person.
 */
public class SmallSwordModule extends HudElement {

    private static SmallSwordModule instance;

    private final SliderSetting swordScale = addSetting(
        new SliderSetting("Sword Size", 0.55, 0.20, 1.00, 0.05));

    public SmallSwordModule() {
        super("SmallSword", "Small Sword",
                "Shrinks only the held sword in first person.",
                Category.COMBAT);
        instance = this;
        swordScale.setDescription("Scale of the held sword (1.0 = vanilla)");
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /** Held-sword scale factor applied in first-person rendering. */
    public static float getSwordScale() {
        // Falls back to 0.55, the slider default, not 1.0. It does not check isEnabled().
        return instance == null ? 0.55f : instance.swordScale.getFloatValue();
    }
}
