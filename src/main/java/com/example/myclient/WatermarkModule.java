/*
 * Draws a text badge with the client name and, optionally, the current FPS, sized from the label
 * and wrapped in a scaled transform. Its colour is either a hue cycling every 3.6 seconds or the
 * Text Color setting, depending on the Color choice. The same colour fills the optional accent bar
 * on the left.
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * A stylish watermark badge, top-left by default. It can show an animated
 * rainbow colour, your FPS, a background panel and a coloured accent bar.
 */
public class WatermarkModule extends HudElement {

    private final ChoiceSetting colorMode   = addSetting(new ChoiceSetting("Color", "Rainbow", "Rainbow", "Solid"));
    private final IntSetting    textColor   = addSetting(new IntSetting("Text Color", 0xFF5B8CFF));
    private final BooleanSetting showFps    = addSetting(new BooleanSetting("Show FPS", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting accentBar  = addSetting(new BooleanSetting("Accent Bar", true));

    public WatermarkModule() {
        super("Watermark", "Watermark", "A stylish client badge in the corner.", Category.HUD);
        setX(2);
        setY(2);

        colorMode.setDescription("Rainbow = animated cycle; Solid = the colour below");
        textColor.setDescription("Badge colour (when Color = Solid)");
        showFps.setDescription("Append your current FPS to the badge");
        background.setDescription("Draw a translucent panel behind the badge");
        accentBar.setDescription("Draw a coloured accent bar on the left of the badge");
        // Text Color is only offered while Solid is selected, because Rainbow ignores it.
        textColor.setVisibleWhen(() -> colorMode.isSelected("Solid"));
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        String label = "BossClient";
        if (showFps.getValue()) {
            label += "  |  " + client.method_47599() + " fps";
        }

        float s = getScale();
        int pad = 4;
        int bar = accentBar.getValue() ? 3 : 0;
        // The bar's 3 units plus a 3-unit gap are added only when the bar is on. A 60-wide label
        // gives 60+8+3+3 = 74 with the bar, or 68 without it.
        int width = RenderUtil.getTextWidth(label) + pad * 2 + bar + (bar > 0 ? 3 : 0);
        int height = RenderUtil.getFontHeight() + pad * 2;

        setSize((int) Math.ceil(width * s), (int) Math.ceil(height * s));
        RenderUtil.pushScaled(context, getX(), getY(), s);

        if (background.getValue()) {
            RenderUtil.fillRoundedRect(context, 0, 0, width, height, RenderUtil.getHudCornerRadius(), 0x96101216);
        }

        // Milliseconds modulo 3600 map to a hue from 0 up to just under 1, so the colour loops
        // every 3.6 seconds. 900 ms into a cycle gives a hue of 0.25.
        float hue = (System.currentTimeMillis() % 3600L) / 3600f;
        int accent = ColorUtils.hsvToArgb(hue, 0.7f, 1f, 0xFF);
        int col = colorMode.isSelected("Rainbow") ? accent : textColor.getValue();

        int x = pad;
        if (bar > 0) {
            // The bar starts one unit left of the padding and spans the text height, which is the
            // height minus both paddings.
            RenderUtil.fillRoundedRect(context, pad - 1, pad, bar, height - pad * 2, RenderUtil.getHudCornerRadius(), col);
            // Shifts the text right by the bar plus its gap, matching the extra width reserved
            // above.
            x += bar + 3;
        }
        RenderUtil.drawText(context, label, x, pad, col, true);

        RenderUtil.popScaled(context);
    }
}
