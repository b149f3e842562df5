package com.example.myclient;

/**
 * Small Items — scales the item held in first person.
 *
 * <p>Each hand has its own scale: one main-hand value and one off-hand value.
 */
public class SmallItemsModule extends HudElement {

    private static SmallItemsModule instance;

    private final SliderSetting mainHandScale = addSetting(
        new SliderSetting("Main Hand", 0.70, 0.50, 1.50, 0.05));
    private final SliderSetting offHandScale = addSetting(
        new SliderSetting("Off Hand", 0.85, 0.50, 1.50, 0.05));

    public SmallItemsModule() {
        super("SmallItems", "Small Items",
                "Scales the first-person held item, separately per hand.",
                Category.RENDER);
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Returns 1.0, unscaled, before construction. It does not check isEnabled(), so callers gate
     * on isActive(). Values stay within 0.5 to 1.5.
     */
    public static float getHandScale(boolean mainHand) {
        if (instance == null) {
            return 1.0f;
        }
        return mainHand ? instance.mainHandScale.getFloatValue()
            : instance.offHandScale.getFloatValue();
    }
}
