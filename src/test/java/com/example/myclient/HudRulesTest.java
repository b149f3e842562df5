/*
 * Calls modules and trackers directly on a bare client to check rules the scripted play can't pin
 * down: the real-time clock, the click count's limit, the TPS arithmetic, and the bounds of biome
 * icon drawing. Draw calls record their lines in Console.frame, which each check clears first, so
 * only that draw's lines are read.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Console;
import org.junit.jupiter.api.Test;

/** The rules the HUD lines rest on that their play can't show: the real time, the click ring, the TPS maths, the biome icons. */
class HudRulesTest {
    /**
     * One bare client shared by every draw; each render gets a fresh class_332 built on it.
     */
    static final class_310 client = new class_310();

    /** The texts a module draws in one frame. */
    static String draw(HudElement module) {
        Console.frame.clear();
        module.onRender(new class_332(client), 0.0F);
        return String.join("\n", Console.frame);
    }

    @Test
    void clockShowsTheRealTimeByDefault() {
        DateTimeFormatter minutes = DateTimeFormatter.ofPattern("HH:mm");
        String now, drawn;
        // Drawn again until the minute is the same before and after the draw.
        do {
            now = LocalTime.now().format(minutes);
            drawn = draw(new ClockModule());
        } while (!now.equals(LocalTime.now().format(minutes)));
        assertTrue(drawn.contains("text \"" + now + ":"), now + " -> " + drawn);
    }

    @Test
    void cpsKeepsCountingPastTheLast64Clicks() {
        long start;
        int left;
        // Clicked again until the clicks and the count fall within one second.
        do {
            start = System.currentTimeMillis();
            // Seventy clicks must read as 64, so the clicks past 64 are not counted and don't
            // disturb the count.
            for (int i = 0; i < 70; i++) CpsCounter.recordLeftClick();
            left = CpsCounter.getLeftCps();
        } while (System.currentTimeMillis() - start >= 1000);
        assertEquals(64, left);
    }

    @Test
    void tpsIsTwentyTicksPerPacketGapClampedAndSmoothed() {
        TpsTracker.onTick(1000);
        // A 1250 ms gap holds 20 ticks in 1.25 s, which gives 16.0.
        TpsTracker.onTick(2250);
        assertEquals(16.0, TpsTracker.getTps(), 0.001, "the first gap seeds the reading");
        // A 250 ms gap means 80 ticks a second, clamped to 20; 16 + 0.3 × (20 − 16) = 17.2.
        TpsTracker.onTick(2500);
        // 80 ticks a second clamps to 20, then moves the reading 0.3 of the way there.
        assertEquals(17.2, TpsTracker.getTps(), 0.001);
    }

    @Test
    void biomeIconsDrawTheBeachSceneOrTheDefaultOneInsideTheirBox() {
        for (String biome : new String[] {"Beach", "Plains"}) {
            Console.frame.clear();
            // The box starts at (10, 20) and is 120 × 64, so every fill must stay within x 10..130
            // and y 20..84, as the loop below checks.
            BiomeIcons.draw(new class_332(client), 10, 20, 120, 64, 0xFF00FF00, biome);
            String drawn = String.join("\n", Console.frame);
            // The sun is the beach's; the mug, filled with the given colour, the default scene's.
            assertEquals(biome.equals("Beach"), drawn.contains("#FFFFCE46"), drawn);
            assertEquals(!biome.equals("Beach"), drawn.contains("#FF00FF00"), drawn);
            Matcher fill = Pattern.compile("fill (-?\\d+) (-?\\d+) (-?\\d+) (-?\\d+)").matcher(drawn);
            while (fill.find()) {
                int x1 = Integer.parseInt(fill.group(1)), y1 = Integer.parseInt(fill.group(2));
                int x2 = Integer.parseInt(fill.group(3)), y2 = Integer.parseInt(fill.group(4));
                assertTrue(x1 >= 10 && y1 >= 20 && x2 <= 130 && y2 <= 84, biome + ": " + fill.group());
            }
        }
    }
}
