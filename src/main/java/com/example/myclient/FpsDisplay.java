/*
 * Reads the frame rate from client.method_47599 on every render, adds an optional "FPS: " prefix
 * and draws it through RenderUtil.drawHudElement. It can replace the chosen text colour with one
 * picked by FPS thresholds.
 */
package com.example.myclient;

import net.minecraft.class_332;

/** Shows the current frames-per-second in a movable HUD element. */
public class FpsDisplay extends HudElement {

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting colorByFps = addSetting(new BooleanSetting("Color By FPS", false));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public FpsDisplay() {
        super("FPS", "FPS", "Shows the current frames per second.", Category.HUD);
        setX(2);
        setY(2);
        // Starts enabled, so the counter shows without being toggled on.
        setEnabled(true);
        showLabel.setDescription("Prefix the number with 'FPS:'");
        colorByFps.setDescription("Green / yellow / red by performance");
        textColor.setDescription("Colour of the text (when not colouring by FPS)");
        // The custom colour is hidden while colouring by FPS, because the threshold colour
        // overwrites it in onRender.
        textColor.setVisibleWhen(() -> !colorByFps.getValue());
    }

    @Override
    public void onRender(class_332 drawContext, float tickDelta) {
        int fps = client.method_47599();
        String text = showLabel.getValue() ? "FPS: " + fps : Integer.toString(fps);

        int color = textColor.getValue();
        if (colorByFps.getValue()) {
            // 60 and above picks the first colour, 30 to 59 the second and below 30 the third,
            // matching the green / yellow / red order in the setting's description; 45 FPS, for
            // example, takes the middle one.
            color = fps >= 60 ? 0xFF55FF55 : fps >= 30 ? 0xFFFFD24B : 0xFFFF5555;
        }
        RenderUtil.drawHudElement(this, drawContext, text, color,
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
