/*
 * Shows an hh:mm:ss timer measured from START_TIME. That time is fixed when the class loads, not
 * when the element is constructed or enabled.
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * Session — shows how long the game has been running this session.
 */
public class SessionHud extends HudElement {

    /** Captured when this class is first loaded. */
    private static final long START_TIME = System.currentTimeMillis();

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color",
        -1));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color",
        0x90000000));

    public SessionHud() {
        super("Session", "Session Timer",
                "Time elapsed since the game launched.",
                Category.HUD);
        setX(2);
        setY(76);
        showLabel.setDescription("Prefix the timer with 'Session:'");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Clamped at 0 in case the clock reads earlier than START_TIME. For example, 3,725,000 ms
        // gives 3725 s, which splits into 1 h, 2 min and 5 s, shown as 01:02:05.
        long totalSeconds = Math.max(0, (System.currentTimeMillis() - START_TIME) / 1000L);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Hours are not wrapped, so after 99 hours the first field grows past two digits.
        String timer = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        String label = showLabel.getValue() ? "Session: " + timer : timer;
        RenderUtil.drawHudElement(this, context, label, textColor.getValue(),
            background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
