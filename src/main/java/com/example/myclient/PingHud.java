/*
 * Draws a one-line HUD label with a millisecond number on every render. It asks the client's
 * connection for the entry keyed by the local player and reads a number from it. It then passes
 * the formatted text, with the colour, background and shadow settings, to
 * RenderUtil.drawHudElement.
 */
package com.example.myclient;

import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * Ping — shows the local player's latency (milliseconds) on the HUD.
 */
public class PingHud extends HudElement {

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color",
        -1));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color",
        0x90000000));

    public PingHud() {
        super("Ping", "Ping",
                "Shows your latency to the current server.",
                Category.HUD);
        setX(2);
        setY(38);
        showLabel.setDescription("Prefix the value with 'Ping:'");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Stays 0 when there is no player, no connection or no matching entry, so the label reads
        // "0 ms" rather than failing.
        int ping = 0;
        class_634 connection = client.method_1562();
        if (client.field_1724 != null && connection != null) {
            class_640 entry = connection.method_2871(client.field_1724.method_5667());
            if (entry != null) {
                ping = entry.method_2959();
            }
        }
        // With the label on and 42 read, the text is "Ping: 42 ms"; with it off, it is "42 ms".
        String label = (showLabel.getValue() ? "Ping: " : "") + ping + " ms";
        RenderUtil.drawHudElement(this, context, label, textColor.getValue(),
            background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
