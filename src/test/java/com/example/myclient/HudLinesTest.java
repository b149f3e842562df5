/*
 * Seeds a config that enables every HUD module, each on its own row, and plays one session.
 * Console steps in that session set the frame rate, position, rotation, time, biome, held keys,
 * effects, armor, inventory, entities, targets, server, latency and TPS. Six frames are captured
 * and trimmed to their drawing lines. Each test then checks one module's text or fill, often down
 * to its position and colour, so changing a module's layout or the seeded positions breaks the
 * exact coordinates asserted here. The helper methods only search frames; none of them change the
 * captured output.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each HUD module's line, drawn from the world state the console host sets, in one play. */
class HudLinesTest {
    /**
     * The index sets each module's default row: y is 20 times the position in this array, so no
     * two modules overlap unless they are placed again below.
     */
    static final String[] HUDS = {"FPS", "Coordinates", "Clock", "Ping", "CPS", "ArrayList", "Keystrokes", "PotionHUD", "ArmorHUD",
            "Speed", "TargetHUD", "Session", "Day", "Direction", "Memory", "Watermark", "Reach", "TotemHUD", "ComboCounter", "Biome",
            "ServerInfo", "EntityCounter", "LookingAt", "MouseTracker", "BlockInfo", "ServerTPS"};
    /** Frames: 0 HUD editor without a world; 1, 2 singleplayer; 3 multiplayer; 4 after the server's time packets; 5 on another server. */
    static List<String> frames;

    @BeforeAll
    static void play() throws Throwable {
        JsonObject modules = new JsonObject();
        // Every module starts enabled at x 0 with empty settings; the add calls that follow
        // replace the entries of modules needing settings or another place, since Gson's add
        // overwrites an existing member.
        for (int i = 0; i < HUDS.length; i++) modules.add(HUDS[i], module(0, i * 20, "{}"));
        modules.add("FPS", module(10, 10, "{\"Color By FPS\":true}"));
        modules.getAsJsonObject("FPS").addProperty("scale", 2.0);
        modules.add("Clock", module(0, 40, "{\"Mode\":\"Game Time\"}"));
        modules.add("Coordinates", module(0, 20, "{\"Show Dimension\":true}"));
        modules.add("Keystrokes", module(300, 120, "{\"Show CPS\":true}"));
        modules.add("ArmorHUD", module(0, 160, "{\"Percentage\":true}"));
        modules.add("ComboCounter", module(0, 360, "{\"Reset (s)\":1.0}"));
        modules.add("Biome", module(0, 380, "{\"Show Mod Source\":true}"));
        modules.add("EntityCounter", module(0, 420, "{\"Limit To Radius\":true,\"Radius\":16}"));
        modules.add("Direction", module(0, 260, "{\"Show Yaw\":true}"));
        modules.add("LookingAt", module(0, 440, "{\"Show Coords\":true}"));
        modules.add("MouseTracker", module(300, 20, "{}"));
        modules.add("BlockInfo", module(0, 480, "{\"Show Required\":true}"));
        modules.add("ClickGUI", module(0, 0, "{\"UI Style\":\"Classic\"}"));
        // Seeded before Play.run so the client loads these modules at start.
        Play.seed("{\"modules\":" + modules + "}");
        // Worked traces: pos -3.2 floors to block -4; yaw 270 is shown as -90; time 25000 is 1000
        // ticks into day 1, one hour after 06:00 (07:00:00); -8990 wraps to 15010 ticks, which is
        // 15 h 0 min 36 s past 06:00 (21:00:36). Speed amplifier 1 with 84 s reads Speed II 1:24;
        // two totem stacks in the inventory plus one in the offhand make x3.
        String out = Play.run("open none", "key right_shift", "tick", "frame", "key escape",
                "world", "fps 45", "tick", "pos 0.3 64 0.4", "tick", "pos 10.5 70 -3.2", "rot 270 0", "time 25000", "biome dark_forest",
                "key w down", "key space down",
                "effect speed 1 84", "effect haste 6 5", "effect night_vision 0 inf", "armor head diamond_helmet 100", "armor feet iron_boots",
                "inv 5 totem_of_undying 2", "offhand totem_of_undying",
                "entity add 5 zombie 13 70 -3 15", "entity add 6 item 20 70 0 diamond 3", "entity add 7 player 100 70 100",
                "click 0 0", "press 0 0 1", "target entity 5", "attack", "attack", "frame all",
                "look 40 0", "time -8990", "biome terralith:moonlight_grove", "hold wooden_pickaxe", "target block 1 63 2 stone", "frame all",
                "leave", "join play.example.net Example", "latency 120", "hold wooden_pickaxe", "target block 1 63 2 dirt", "frame",
                "tps 12 2", "frame", "leave", "tick", "join mc.other.net", "frame", "stop");
        frames = new ArrayList<>();
        // Keeps a part only up to its first newline that isn't followed by a space, so the frame's
        // space-indented drawing lines stay and later log lines can't match.
        for (String part : out.split("\nframe\n")) frames.add(part.split("\n(?! )", 2)[0]);
        // Drops the output from before the first frame, so the list indexes frames from 0 as the
        // Javadoc above describes.
        frames.remove(0);
    }

    static JsonObject module(int x, int y, String settings) {
        JsonObject m = new JsonObject();
        m.addProperty("enabled", true);
        m.addProperty("x", x);
        m.addProperty("y", y);
        m.add("settings", JsonParser.parseString(settings));
        return m;
    }

    /**
     * A substring match, so a line given without coordinates or colour matches the text at any
     * place.
     */
    static void has(int frame, String line) {
        assertTrue(frames.get(frame).contains(line), line + " in frame " + frame + ":\n" + frames.get(frame));
    }

    /** Where the first text with these words is drawn, as {x, y}. */
    static int[] textAt(int frame, String text) {
        // Captures the two coordinates after the quoted text; only the first match counts.
        Matcher m = Pattern.compile("text \"" + Pattern.quote(text) + "\" (-?\\d+) (-?\\d+)").matcher(frames.get(frame));
        assertTrue(m.find(), text + " in frame " + frame + ":\n" + frames.get(frame));
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    @Test
    void fpsShowsTheFrameRateAtItsPlaceAndScaleColouredByFps() {
        has(1, "text \"FPS: 45\" 16 16 #FFFFD24B");
    }

    @Test
    void coordinatesShowTheBlockTheFacingLetterAndTheDimension() {
        has(1, "text \"XYZ: 10, 70, -4  E  Overworld\"");
    }

    @Test
    void clockShowsTheGameTimeFromTick0At0600AndDashesWithoutAWorld() {
        has(0, "text \"--:--:--\" 3 43");
        // Clock sits at y 40 and its text is drawn 3 px in, at 3 43 in both frames.
        has(1, "text \"07:00:00\" 3 43");
        has(2, "text \"21:00:36\"");
    }

    @Test
    void pingShowsTheTabListLatency() {
        has(3, "text \"Ping: 120 ms\"");
    }

    @Test
    void cpsCountsTheClicksOfTheLastSecond() {
        // One left click and one right press fall within the last second, giving 1 | 1; by frame 4
        // both have aged out.
        has(1, "text \"CPS: 1 | 1\"");
        has(4, "text \"CPS: 0 | 0\"");
    }

    @Test
    void arrayListNamesTheEnabledModulesWidestFirstRightAligned() {
        int[] widest = textAt(1, "Entity Counter"), narrow = textAt(1, "FPS");
        // Right-aligned at 6 px a character: the 14-character name starts 66 px left of the
        // 3-character one, so both end at the same x.
        assertEquals(widest[0] + 14 * 6, narrow[0] + 3 * 6);
        assertTrue(widest[1] < narrow[1]);
        assertFalse(frames.get(1).contains("text \"Freecam\""), frames.get(1));
    }

    @Test
    void keystrokesLightTheHeldKeysAndShowTheCps() {
        // W is held, so it is drawn with the dark text of a lit key; A is not held. RMB was
        // pressed and never released, so it is lit, while LMB was clicked and let go.
        has(1, "text \"W\" 323 124 #FF101010");
        has(1, "text \"A\" 305 142 #FFEFEFEF");
        has(1, "text \"LMB\" 303 158 #FFEFEFEF");
        has(1, "text \"RMB\" 330 158 #FF101010");
        has(1, "fill 300 173 352 175 #FF5B8CFF");
        has(1, "text \"1 | 1 CPS\"");
    }

    @Test
    void potionHudListsEachEffectWithItsLevelAndTime() {
        has(1, "text \"Speed II  1:24\"");
        has(1, "text \"Haste 7  0:05\"");
        has(1, "text \"Night Vision  ∞\"");
    }

    @Test
    void armorHudShowsTheWornPiecesAndTheirDurabilityPercentage() {
        has(1, "item 1 minecraft:diamond_helmet");
        // Diamond helmet durability is 363, so 100 damage leaves 263/363, about 72%; the undamaged
        // boots show 100%.
        has(1, "text \"72%\"");
        has(1, "item 1 minecraft:iron_boots");
        has(1, "text \"100%\"");
    }

    @Test
    void speedShowsTheMovementBetweenTicks() {
        has(1, "text \"Speed: 10.00 bps\"");
    }

    @Test
    void targetHudShowsTheEntityUnderTheCrosshairWithItsHealthBar() {
        has(1, "text \"Zombie\"");
        has(1, "text \"15.0 / 20.0\"");
        has(1, "fill 4 227 70 228 #FF2A2A2E");
        // The bar spans x 4..70, 66 px; 15 of 20 health fills 49.5 px, ending at x 53.
        has(1, "fill 4 227 53 228 #FF");
    }

    @Test
    void sessionShowsTheTimeSinceTheGameStarted() {
        // By frame 4, some whole seconds have passed since start, but fewer than ten.
        assertTrue(frames.get(4).matches("(?s).*text \"Session: 00:00:0[1-9]\".*"), frames.get(4));
    }

    @Test
    void dayCounterShowsTheDayOfTheWorldTime() {
        has(1, "text \"Day 1\"");
    }

    @Test
    void directionNamesTheFacingAndTheYaw() {
        has(1, "text \"East [E] -90°\"");
    }

    @Test
    void memoryShowsTheHeapUsedOfMax() {
        assertTrue(frames.get(1).matches("(?s).*text \"Mem: \\d+% \\d+/" + Runtime.getRuntime().maxMemory() / (1024 * 1024) + "MB\".*"), frames.get(1));
    }

    @Test
    void watermarkShowsTheClientAndTheFrameRate() {
        has(1, "text \"BossClient  |  45 fps\"");
    }

    @Test
    void reachShowsTheDistanceToTheTargetedEntityOrDashes() {
        // The zombie is 2.5 blocks away in x and 0.2 in z from the player, so the distance is
        // √6.29 ≈ 2.51.
        has(1, "text \"Reach: 2.51\"");
        has(2, "text \"Reach: --\"");
    }

    @Test
    void totemHudCountsTheTotemsRedAtZero() {
        has(1, "text \"x3\"");
        // On the server joined for frame 3 no totems are held, so the count reads zero in red.
        has(3, "text \"x0\" 21 346 #FFFF5555");
    }

    @Test
    void comboCounterCountsAttacksUntilItsTimeout() {
        has(1, "text \"2x Combo\"");
        // Frame 4 comes long after the 1-second reset, so the combo line is gone.
        assertFalse(frames.get(4).contains("Combo\""), frames.get(4));
    }

    @Test
    void biomeNamesTheBiomeAtThePlayerWithTheModSource() {
        has(1, "text \"Biome: Dark Forest\"");
        has(2, "text \"Biome: terralith:Moonlight Grove\"");
    }

    @Test
    void serverInfoShowsSingleplayerOrTheServerAddress() {
        has(1, "text \"Server: Singleplayer\"");
        has(3, "text \"Server: play.example.net\"");
    }

    @Test
    void entityCounterCountsPlayersMobsAndItemsWithinTheRadius() {
        // With radius 16 from (10.5, -3.2), the zombie (~2.5 away) and the item (~10 away) count;
        // the player at (100, 100) does not.
        has(1, "text \"Entities: 2  (P:0 M:1 I:1)\"");
    }

    @Test
    void lookingAtNamesTheTargetedBlockAndHidesOtherwise() {
        assertFalse(frames.get(1).contains("Looking At:"), frames.get(1));
        has(2, "text \"Looking At: Stone  [1, 63, 2]\"");
    }

    @Test
    void mouseTrackerDotFollowsTheMouse() {
        // The dot's core row is 4 px wide: centred on the panel (336) before the mouse moves, right of it after,
        // with the trail drawn back to the centre.
        has(1, "fill 334 56 338 57 #F0");
        // After look 40 0 the dot's core row starts between x 344 and 359, right of the centre at
        // 336.
        assertTrue(frames.get(2).matches("(?s).*fill 3(4[4-9]|5\\d) 56 3\\d\\d 57 #F0.*"), frames.get(2));
        has(2, "fill 336 56 337 57 #32");
    }

    @Test
    void blockInfoNamesTheBlockAndTheRightToolForTheHeldItem() {
        has(1, "text \"Block: —\"");
        has(2, "text \"Block: Stone\"");
        has(2, "text \"Tool: Pickaxe  ✔\"");
        has(2, "text \"Required: yes\"");
        // A wooden pickaxe held against dirt names Shovel with a cross.
        has(3, "text \"Tool: Shovel  ✖\"");
    }

    @Test
    void serverTpsShowsTheServersRateFromItsTimePacketsAndForgetsItOnLeaving() {
        assertFalse(frames.get(1).contains("TPS:"), frames.get(1));
        // Multiplayer shows a dash until a time packet arrives; frame 5, on another server, shows
        // it again because the reading is forgotten on leaving.
        has(3, "text \"TPS: —\"");
        // At most 12: the packets come 1667 ms apart or later.
        assertTrue(frames.get(4).matches("(?s).*text \"TPS: (1[0-2]|\\d)\\.\\d \\(server lag\\)\" \\d+ \\d+ #FFFF5555.*"), frames.get(4));
        has(5, "text \"TPS: —\"");
    }
}
