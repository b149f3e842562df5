/*
 * Shows left and right clicks per second as "CPS: L | R", or "L | R" without the label, reading
 * both counts from CpsCounter on every frame and drawing them with the module's colour, background
 * and shadow settings.
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * HUD-модуль, показывающий текущее число кликов в секунду (CPS) для ЛКМ и ПКМ.
 */
public class CpsModule extends HudElement {
    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public CpsModule() {
        super("CPS", "CPS", "Shows your left/right clicks per second.", Category.HUD);
        setX(2);
        setY(50);

        showLabel.setDescription("Prefix the value with 'CPS:'");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Both values are fetched from CpsCounter on each render; 7 left and 3 right clicks give
        // "CPS: 7 | 3".
        String text = (showLabel.getValue() ? "CPS: " : "")
                + CpsCounter.getLeftCps() + " | " + CpsCounter.getRightCps();
        RenderUtil.drawHudElement(this, context, text, textColor.getValue(),
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
