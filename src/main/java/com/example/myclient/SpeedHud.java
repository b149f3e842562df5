package com.example.myclient;

import net.minecraft.class_332;

/**
 * Speed — shows the local player's horizontal speed in blocks per second.
 *
 * <p>The speed is recomputed once per game tick from the change in the player's
 * X/Z position and scaled up to blocks/second. Vertical movement is ignored
 * so jumping/falling does not inflate the readout.
 */
public class SpeedHud extends HudElement {

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color",
        -1));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color",
        0x90000000));

    /** Last sampled position — used to measure tick-to-tick movement. */
    private double lastX;
    private double lastZ;
    /** Current horizontal speed in blocks per second. */
    private double speed;
    /** True once we've recorded a position to diff against next tick. */
    private boolean hasLastPosition;

    public SpeedHud() {
        super("Speed", "Speed",
                "Shows your horizontal speed in blocks/second.",
                Category.HUD);
        setX(2);
        setY(128);
        showLabel.setDescription("Prefix the value with 'Speed:'");
    }

    @Override
    public void onTick() {
        if (client.field_1724 == null) {
            // Forgets the old position so the first tick after field_1724 returns does not diff
            // across the gap; speed keeps its last value.
            hasLastPosition = false;
            return;
        }

        double x = client.field_1724.method_23317();
        double z = client.field_1724.method_23321();

        if (hasLastPosition) {
            double dx = x - lastX;
            double dz = z - lastZ;
            // Distance per tick times 20 ticks per second. Example: dx 0.3 and dz 0.4 give 0.5 per
            // tick, which is 10 bps.
            speed = Math.sqrt(dx * dx + dz * dz) * 20.0;
        }

        lastX = x;
        lastZ = z;
        hasLastPosition = true;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Shows the last tick's value with tickDelta unused. The default locale sets the decimal
        // separator.
        String label = (showLabel.getValue() ? "Speed: " : "") + String.format("%.2f", speed) + " bps";
        RenderUtil.drawHudElement(this, context, label, textColor.getValue(),
            background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
