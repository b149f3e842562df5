/*
 * Draws a scalable card for the living entity under the crosshair, showing its name, a "health /
 * max" line and an optional colour-coded bar. Each frame it checks the crosshair hit, measures the
 * texts to size the card, and reports the scaled size. It then draws in unscaled units inside a
 * push/pop scale pair. With no player, no entity hit or a non-living target, it reports a 0x0 size
 * and draws nothing.
 */
package com.example.myclient;

import net.minecraft.class_1309;
import net.minecraft.class_332;
import net.minecraft.class_3966;

/**
 * Shows the living entity currently under your crosshair, with a name, a
 * numeric health readout and a colour-coded health bar.
 *
 * The card is zero-sized (invisible) when nothing is targeted, so it simply
 * doesn't occupy space until you look at someone.
 */
public class TargetHudModule extends HudElement {

    private final BooleanSetting healthBar  = addSetting(new BooleanSetting("Health Bar", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));

    public TargetHudModule() {
        super("TargetHUD", "Target HUD", "Shows the entity under your crosshair, its health and a health bar.", Category.HUD);
        setX(2);
        setY(140);

        healthBar.setDescription("Draw a colour-coded health bar under the name");
        background.setDescription("Draw a translucent panel behind the card");
        textShadow.setDescription("Draw a drop shadow behind the text");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Both instanceof patterns bind the variables used below. A miss, a block hit or a
        // non-living entity falls through to the zero size, so the card takes no space.
        if (client.field_1724 == null || !(client.field_1765 instanceof class_3966 hit)
                || !(hit.method_17782() instanceof class_1309 target)) {
            setSize(0, 0);
            return;
        }

        String name = target.method_5477().getString();
        float health = target.method_6032();
        // Clamped to at least 1 so that health / maxHealth below never divides by zero.
        float maxHealth = Math.max(1f, target.method_6063());
        String healthText = String.format("%.1f / %.1f", health, maxHealth);

        int fh = RenderUtil.getFontHeight();
        int pad = 4;
        boolean bar = healthBar.getValue();

        // The width is never below 70. For example, a name 50 wide and a health text 60 wide give
        // max(70, 60 + 8) = 70.
        int width = Math.max(70, Math.max(RenderUtil.getTextWidth(name), RenderUtil.getTextWidth(healthText)) + pad * 2);
        // Stacks padding, the name line, a 2-unit gap, the health line, 7 more with the bar (3 gap
        // plus the 4-high bar) and bottom padding. With a 9-high font that is 4+9+2+9+7+4 = 35.
        int height = pad + fh + 2 + fh + (bar ? 7 : 0) + pad;

        float s = getScale();
        // The reported size is the unscaled card scaled and rounded up, so 70 wide at scale 1.5
        // reports 105.
        setSize((int) Math.ceil(width * s), (int) Math.ceil(height * s));
        RenderUtil.pushScaled(context, getX(), getY(), s);

        if (background.getValue()) {
            RenderUtil.fillRoundedRect(context, 0, 0, width, height, RenderUtil.getHudCornerRadius(), 0x96101216);
        }

        boolean shadow = textShadow.getValue();
        RenderUtil.drawText(context, name, pad, pad, 0xFFE8E8E8, shadow);
        RenderUtil.drawText(context, healthText, pad, pad + fh + 2, 0xFFBFC4CC, shadow);

        if (bar) {
            int by = pad + fh + 2 + fh + 3;
            int barW = width - pad * 2;
            // The fraction is clamped to 0..1 so health above maximum cannot overflow the track.
            // The hue runs from 0 (red) to 0.33 (green), so half health gives 0.165.
            float frac = Math.max(0f, Math.min(1f, health / maxHealth));
            int filled = ColorUtils.hsvToArgb(frac * 0.33f, 0.7f, 0.95f, 0xFF); // red → green
            RenderUtil.fillRoundedRect(context, pad, by, barW, 4, RenderUtil.getHudCornerRadius(), 0xFF2A2A2E);
            // The fill is never narrower than 4. For example, barW 62 at 3% gives 1, which is
            // raised to 4.
            RenderUtil.fillRoundedRect(context, pad, by, Math.max(4, (int) (barW * frac)), 4, RenderUtil.getHudCornerRadius(), filled);
        }

        RenderUtil.popScaled(context);
    }
}
