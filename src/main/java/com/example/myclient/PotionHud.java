/*
 * Lists the local player's status effects one per line, each line tinted with its effect's colour,
 * inside a box sized to the widest line. onRender first measures every line through formatEffect
 * and records the scaled size with setSize. It then draws the optional rounded panel and the lines
 * inside a scaled transform that is popped at the end. formatEffect builds each line from the
 * name, a level from toRomanNumeral and a time from formatDuration.
 */
package com.example.myclient;

import java.util.Collection;

import net.minecraft.class_1293;
import net.minecraft.class_332;

/**
 * Potion HUD — lists the local player's active status effects with levels and
 * remaining durations.
 */
public class PotionHud extends HudElement {

    private final BooleanSetting showDuration = addSetting(new BooleanSetting("Show Duration", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));

    public PotionHud() {
        super("PotionHUD", "Potion HUD",
                "Lists your active status effects.",
                Category.HUD);
        setX(2);
        setY(64);
        showDuration.setDescription("Show each effect's remaining time (∞ for infinite)");
        background.setDescription("Draw a translucent panel behind the list");
        textShadow.setDescription("Draw a drop shadow behind the text");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // With no player, the element reports size 0×0 and draws nothing.
        if (client.field_1724 == null) {
            setSize(0, 0);
            return;
        }

        Collection<class_1293> effects = client.field_1724.method_6026();
        if (effects.isEmpty()) {
            // Collapse to zero size when there is nothing to list.
            setSize(0, 0);
            return;
        }

        float s = getScale();
        int lineHeight = RenderUtil.getFontHeight() + 3;
        int innerWidth = 0;
        int lines = 0;
        for (class_1293 effect : effects) {
            innerWidth = Math.max(innerWidth, RenderUtil.getTextWidth(formatEffect(effect)));
            lines++;
        }
        // Adds 3 px of padding on each side. The height adds 2 px above the first line, so 2
        // effects with a 9 px font give 2×12+2 = 26.
        innerWidth += 6;
        int innerHeight = lines * lineHeight + 2;

        // The stored size is in scaled pixels, rounded up: a width of 50 at scale 1.25 gives 62.5,
        // which becomes 63.
        int scaledWidth = (int) Math.ceil(innerWidth * s);
        int scaledHeight = (int) Math.ceil(innerHeight * s);
        setSize(scaledWidth, scaledHeight);

        RenderUtil.pushScaled(context, getX(), getY(), s);
        if (background.getValue()) {
            RenderUtil.fillRoundedRect(context, 0, 0, innerWidth, innerHeight, RenderUtil.getHudCornerRadius(),
                0x90000000);
        }
        int y = 2;
        for (class_1293 effect : effects) {
            // Forces a full alpha byte onto the effect's RGB, so the text is opaque whatever the
            // top byte held.
            int color = 0xFF000000 | (effect.method_5579().comp_349().method_5556() & 0x00FFFFFF);
            RenderUtil.drawText(context, formatEffect(effect), 3, y, color, textShadow.getValue());
            y += lineHeight;
        }
        RenderUtil.popScaled(context);
    }

    /** "Speed II  1:23" style line: name, roman-numeral level, then duration. */
    private String formatEffect(class_1293 effect) {
        String name = effect.method_5579().comp_349().method_5560().getString();
        int amplifier = effect.method_5578();
        // Amplifier 0 shows no numeral; amplifier 1 shows level II.
        if (amplifier > 0) {
            name += " " + toRomanNumeral(amplifier + 1);
        }
        if (showDuration.getValue()) {
            int ticks = effect.method_5584();
            // Negative values or values of 1,000,000 ticks and more show ∞. Otherwise ticks become
            // whole seconds at 20 per second, so 1660 ticks give 83 s, shown as "1:23".
            String time = ticks < 0 || ticks >= 1000000 ? "∞" : formatDuration(ticks / 20);
            name += "  " + time;
        }
        return name;
    }

    private static String formatDuration(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static String toRomanNumeral(int value) {
        return switch (value) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            // Levels above VI fall back to plain digits, e.g. "7".
            default -> Integer.toString(value);
        };
    }
}
