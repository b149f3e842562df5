package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Console;
import net.minecraft.client.main.WorldCommands;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the HUD lines rest on, on the stand-in game with its world state set by the console host's commands. */
class HudRulesTest {
    static class_310 client;

    @BeforeAll
    static void enterWorld() {
        client = new class_310();
        run("world");
    }

    static void run(String command) {
        WorldCommands.run(client, command.split(" "));
    }

    /** The texts a module draws in one frame. */
    static String draw(HudElement module) {
        Console.frame.clear();
        module.onRender(new class_332(client), 0.0F);
        return String.join("\n", Console.frame);
    }

    static Setting setting(HudElement module, String name) {
        return module.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void cpsCountsAtMost64ClicksOfTheLastSecond() throws InterruptedException {
        for (int i = 0; i < 70; i++) CpsCounter.recordLeftClick();
        CpsCounter.recordRightClick();
        assertEquals(64, CpsCounter.getLeftCps());
        assertEquals(1, CpsCounter.getRightCps());
        Thread.sleep(1050);
        assertEquals(0, CpsCounter.getLeftCps());
        assertEquals(0, CpsCounter.getRightCps());
    }

    @Test
    void tpsIsTwentyTicksPerPacketGapSmoothedAndLagsBelow18() throws InterruptedException {
        TpsTracker.onTick();
        assertFalse(TpsTracker.isActive(), "the first packet only starts the clock");
        Thread.sleep(1250);
        TpsTracker.onTick();
        double seeded = TpsTracker.getTps();
        assertEquals(16.0, seeded, 1.0, "the first gap seeds the reading");
        assertTrue(TpsTracker.isLagging());
        Thread.sleep(250);
        TpsTracker.onTick();
        // 80 ticks a second clamps to 20, then moves the reading 0.3 of the way there.
        assertEquals(seeded + 0.3 * (20 - seeded), TpsTracker.getTps(), 0.001);
        assertTrue(TpsTracker.isLagging());
        run("leave");
        TpsTracker.resetIfInactive();
        run("world");
        assertFalse(TpsTracker.isActive(), "leaving the world forgets the reading");
    }

    @Test
    void clockShowsTheRealTimeOrGameTimeShiftedSoTick0Is0600() {
        ClockModule clock = new ClockModule();
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        assertTrue(draw(clock).contains("text \"" + now + ":"), now + " -> " + draw(clock));
        ((ChoiceSetting) setting(clock, "Mode")).setValue("Game Time");
        String[][] cases = {{"0", "06:00:00"}, {"18000", "00:00:00"}, {"1010", "07:00:36"}, {"47999", "05:59:56"}, {"-1000", "05:00:00"}};
        for (String[] c : cases) {
            run("time " + c[0]);
            assertTrue(draw(clock).contains("text \"" + c[1] + "\""), c[0] + " -> " + draw(clock));
        }
    }

    @Test
    void potionLinesShowRomanLevelsAndMinutesAndSeconds() {
        run("effect speed 0 83");
        run("effect haste 1 5");
        run("effect strength 3 600");
        run("effect night_vision 5 inf");
        run("effect jump_boost 6 1");
        String drawn = draw(new PotionHud());
        for (String line : List.of("Speed  1:23", "Haste II  0:05", "Strength IV  10:00", "Night Vision VI  ∞", "Jump Boost 7  0:01")) {
            assertTrue(drawn.contains("text \"" + line + "\""), line + " in " + drawn);
        }
    }

    @Test
    void directionNamesTheFourFacingsWithTheWrappedYaw() {
        DirectionHud direction = new DirectionHud();
        ((BooleanSetting) setting(direction, "Show Yaw")).setValue(true);
        String[][] cases = {{"0", "South [S] 0°"}, {"90", "West [W] 90°"}, {"180", "North [N] -180°"}, {"270", "East [E] -90°"}};
        for (String[] c : cases) {
            run("rot " + c[0] + " 0");
            assertTrue(draw(direction).contains("text \"" + c[1] + "\""), c[0] + " -> " + draw(direction));
        }
    }

    @Test
    void biomeIconsDrawTheBeachSceneOrTheDefaultOneInsideTheirBox() {
        for (String biome : new String[] {"Beach", "Plains"}) {
            Console.frame.clear();
            BiomeIcons.draw(new class_332(client), 10, 20, 120, 64, 0xFF00FF00, biome);
            String drawn = String.join("\n", Console.frame);
            // The sun is the beach's; the umbrella, filled with the given colour, the default scene's.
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
