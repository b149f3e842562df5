/*
 * Renders the day number as a HUD text element: each frame it divides the value from method_8532
 * by 24000, adds an optional "Day " prefix, and passes the string with the colour, panel and
 * shadow settings to RenderUtil.drawHudElement.
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * Shows the in-game day (game ticks / 24000).
 */
public class DayCounter extends HudElement {

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public DayCounter() {
        super("Day", "Day Counter", "Shows the current Minecraft day.", Category.HUD);
        setX(2);
        setY(88);
        showLabel.setDescription("Prefix the number with 'Day'");
        background.setDescription("Draw a translucent panel behind the text");
        textShadow.setDescription("Draw a drop shadow behind the text");
        textColor.setDescription("Colour of the text");
        backgroundColor.setDescription("Colour of the background panel");
    }

    @Override
    public void onRender(class_332 drawContext, float tickDelta) {
        // With no field_1687 there is nothing to count, so the element reports a zero size and
        // skips drawing.
        if (client.field_1687 == null) { setSize(0, 0); return; }
        // Integer division truncates, so 50000 gives day 2; Math.max turns a negative quotient
        // such as -30000 / 24000 = -1 into 0.
        long day = Math.max(0, client.field_1687.method_8532() / 24000L);
        String text = showLabel.getValue() ? "Day " + day : Long.toString(day);
        RenderUtil.drawHudElement(this, drawContext, text, textColor.getValue(),
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
