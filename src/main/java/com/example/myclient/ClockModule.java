/*
 * Renders a single HUD line holding either the system clock or a clock derived from
 * client.field_1687's tick counter, chosen by the Mode setting on every frame. onRender picks the
 * source and hands the string to RenderUtil.drawHudElement with the colour, background and shadow
 * settings. Show Seconds switches both sources between HH:mm:ss and HH:mm.
 */
package com.example.myclient;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.class_332;

/**
 * HUD-модуль, показывающий текущее время. Можно вывести как
 * реальное системное время (с секундами или без), так и игровое время
 * дня (Minecraft time of day).
 */
public class ClockModule extends HudElement {
    /**
     * Both patterns use HH, so the real-time clock is always 24-hour, e.g. 14:05:09 or 14:05.
     */
    private static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter shortTimeFormatter = DateTimeFormatter.ofPattern("HH:mm");

    private final ChoiceSetting mode = addSetting(new ChoiceSetting("Mode", "Real Time", "Real Time", "Game Time"));
    private final BooleanSetting showSeconds = addSetting(new BooleanSetting("Show Seconds", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public ClockModule() {
        super("Clock", "Clock", "Shows the real-world time or the in-game time of day.", Category.HUD);
        setX(2);
        setY(26);

        mode.setDescription("Real Time = your system clock; Game Time = the in-world time of day");
        showSeconds.setDescription("Include seconds (HH:MM:SS) instead of just HH:MM");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Read on every frame, so switching Mode takes effect on the next render without any
        // reset.
        boolean gameTime = mode.isSelected("Game Time");
        RenderUtil.drawHudElement(this, context, gameTime ? getGameTime() : getRealTime(),
                textColor.getValue(), background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }

    /** Системное время. */
    private String getRealTime() {
        return LocalTime.now().format(showSeconds.getValue() ? timeFormatter : shortTimeFormatter);
    }

    /** Игровое время суток (день = 24000 тиков). */
    private String getGameTime() {
        if (client.field_1687 == null) {
            // The placeholder has the same character count as the chosen format while
            // client.field_1687 is null.
            return showSeconds.getValue() ? "--:--:--" : "--:--";
        }
        long timeOfDay = client.field_1687.method_8532();
        // Тик 0 соответствует 06:00, поэтому сдвигаем на 6000 тиков.
        final long offset = 6000L;
        // floorMod keeps negative counts in 0..23999 before the shift; raw 0 becomes 6000 (shown
        // as 06:00) and raw 18000 becomes 0 (00:00).
        timeOfDay = (Math.floorMod(timeOfDay, 24000L) + offset) % 24000L;
        // 24000 ticks map onto 1440 minutes, so one tick is 0.06 minutes; 6000 gives 360 minutes,
        // i.e. 06:00. The product stays below 24000 × 1440, well inside long range.
        int totalMinutes = (int) (timeOfDay * 1440 / 24000L);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (showSeconds.getValue()) {
            // Each 1000-tick hour is 3600 game seconds, 3.6 per tick; tick 6017 gives 17 × 3600 /
            // 1000 = 61, and the % 60 below turns that into 1, so the clock reads 06:01:01.
            int seconds = (int) (Math.floorMod(timeOfDay, 1000L) * 3600 / 1000L);
            return String.format("%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format("%02d:%02d", hours, minutes);
    }
}
