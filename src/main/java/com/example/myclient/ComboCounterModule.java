/*
 * Counts hits reported through the static registerHit into a combo shown as "Nx Combo", and the
 * most recently constructed instance is the one that receives them. Both registerHit and onRender
 * zero the count once more than Reset (s) seconds have passed since lastHitTime, so a stale combo
 * clears even without a new hit. Hide At Zero shrinks the element to 0×0 instead of drawing "0x
 * Combo".
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * HUD-модуль, отслеживающий комбо атак (consecutive hits on enemies).
 * Каждое попадание регистрируется через {@link #registerHit()}.
 */
public class ComboCounterModule extends HudElement {
    /**
     * Set in the constructor; registerHit ignores hits while it is null or while the module is
     * disabled.
     */
    private static ComboCounterModule instance;

    private final SliderSetting resetSeconds = addSetting(new SliderSetting("Reset (s)", 3.0, 1.0, 10.0, 0.5));
    private final BooleanSetting hideAtZero = addSetting(new BooleanSetting("Hide At Zero", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    private int count;
    /**
     * Starts at 0, so the first hit always falls outside the window and the count starts from 1.
     */
    private long lastHitTime;

    public ComboCounterModule() {
        super("ComboCounter", "Combo Counter", "Counts your consecutive hits on enemies.", Category.HUD);
        instance = this;
        setX(2);
        setY(98);

        resetSeconds.setDescription("Combo resets after this many seconds without a hit");
    }

    /** Вызывать при каждой успешной атаке. */
    public static void registerHit() {
        if (instance == null || !instance.isEnabled()) return;
        long now = System.currentTimeMillis();
        // With Reset 3.0 the window is 3000 ms; a hit 3001 ms after the previous one restarts the
        // count at 1, while one at exactly 3000 ms extends it.
        if (now - instance.lastHitTime > (long) (instance.resetSeconds.getValue() * 1000)) {
            instance.count = 0;
        }
        instance.count++;
        instance.lastHitTime = now;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Same expiry test as in registerHit, repeated here so the display clears while no hits
        // arrive.
        if (System.currentTimeMillis() - lastHitTime > (long) (resetSeconds.getValue() * 1000)) {
            count = 0;
        }
        if (count == 0 && hideAtZero.getValue()) {
            // While hidden nothing is drawn and the element's size is set to 0×0 rather than left
            // at its last drawn bounds.
            setSize(0, 0);
            return;
        }
        RenderUtil.drawHudElement(this, context, count + "x Combo", textColor.getValue(),
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
