/*
 * Enables Crosshair, HitSound and DamageIndicator with menu animations off, then plays one
 * session. The session attacks one of two zombies, hurts both, toggles the hit sound off and on by
 * its key, and picks two sounds from the menu. frames[i] holds only the draw lines of the i-th
 * frame. frames[0] stays null because it would be the output before any frame, so frames[1] is the
 * frame right after an attack, frames[2] comes after the 400 ms sleep, and frames[3] and frames[4]
 * are the damage frames 600 ms apart.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Hit marker, hit sound and damage numbers, played once through the console host. */
class CombatFeedbackTest {
    static String out;
    static String[] frames;

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{"
                + "\"Crosshair\":{\"enabled\":true},"
                + "\"HitSound\":{\"enabled\":true,\"settings\":{\"Toggle Key\":72}},"
                + "\"DamageIndicator\":{\"enabled\":true,\"settings\":{\"Only My Hits\":true}},"
                + "\"ClickGUI\":{\"settings\":{\"Animations\":false}}}}");
        out = Play.run("open none", "world", "entity add 5 zombie 0 64 3 20", "entity add 6 zombie 2 64 3 20",
                "target entity 5", "tick", "attack", "tick", "frame all",
                "attack", "tick", "sleep 400", "frame all",
                "entity hurt 5 6", "entity hurt 6 3", "tick", "frame", "sleep 600", "frame",
                "key h down", "tick", "key h up", "attack", "tick", "key h down", "tick", "key h up", "tick",
                // the menu's Hit Sound Sound: Bell, then Pop
                "window 1920 1080 2", "key right_shift", "tick", "frame", "click 238 210", "frame", "click 350 265", "frame", "click 690 190",
                "key escape", "key escape", "frame", "attack", "tick",
                "key right_shift", "tick", "frame", "click 238 210", "frame", "click 350 265", "frame", "click 720 190",
                "key escape", "key escape", "frame", "attack", "tick", "stop");
        String[] parts = out.split("\nframe\n");
        frames = new String[parts.length];
        // Each chunk is cut at its first line that does not start with a space, which keeps the
        // indented draw lines the frame produced and drops the command output after them.
        for (int i = 1; i < parts.length; i++) frames[i] = parts[i].split("\n(?! )", 2)[0];
    }

    @Test
    void crosshairDrawsTheHitMarkerRightAfterAnAttackOnlyForItsDuration() {
        // The pattern accepts any fill whose colour ends in FF5555, whatever its alpha byte, so
        // the marker still matches while it fades.
        String marker = "(?s).*fill \\d+ \\d+ \\d+ \\d+ #..FF5555.*";
        // The white fill is the crosshair itself and appears in both frames. Only the frame right
        // after the attack also carries the red marker.
        assertTrue(frames[1].contains("fill 206 120 211 121 #FFFFFFFF") && frames[1].matches(marker), frames[1]);
        assertTrue(frames[2].contains("fill 206 120 211 121 #FFFFFFFF") && !frames[2].matches(marker), frames[2]);
    }

    @Test
    void hitSoundPlaysTheChosenSoundEachAttackRisingInAComboAndNotForHitsWhileOff() throws Exception {
        assertTrue(out.contains("attack Zombie\nsound myclient:hit_tick pitch 1.00 volume 1.00\n"), out);
        // The first attack plays at pitch 1.00 and the next one in the combo at 1.05.
        assertTrue(out.contains("attack Zombie\nsound myclient:hit_tick pitch 1.05 volume 1.00\n"), out);
        assertTrue(out.contains("attack Zombie\nsound myclient:hit_bell ") && out.contains("attack Zombie\nsound myclient:hit_pop "), out);
        // Splitting with limit -1 keeps trailing empties, so the count is exactly the number of
        // hit sounds. That is four: two combo attacks plus the Bell and Pop attacks. The attack
        // made between the two key presses, while the module is off, adds none.
        assertEquals(4, out.split("sound myclient:hit_", -1).length - 1, out);
        // The two key presses turned the module off and back on, so the saved profile ends with it
        // enabled.
        assertTrue(JsonParser.parseString(Files.readString(Play.CONFIG.resolve("profiles/Default.json"))).getAsJsonObject()
                .getAsJsonObject("modules").getAsJsonObject("HitSound").get("enabled").getAsBoolean(), "turned back on");
    }

    @Test
    void damageIndicatorFloatsTheLostHealthRisingAndFadingOnlyForMyHits() {
        // Group 1 is the number's second coordinate (its height) and group 2 is the alpha byte of
        // its colour.
        Pattern six = Pattern.compile("world text \"6\" at \\S+ (\\S+) \\S+ #(..)");
        Matcher a = six.matcher(frames[3]), b = six.matcher(frames[4]);
        assertTrue(a.find() && b.find(), frames[3] + frames[4]);
        assertTrue(Double.parseDouble(b.group(1)) > Double.parseDouble(a.group(1)), a.group() + " / " + b.group());
        // The alpha is parsed as hex, so a lower value means the number has faded between the two
        // frames.
        assertTrue(Integer.parseInt(b.group(2), 16) < Integer.parseInt(a.group(2), 16), a.group() + " / " + b.group());
        // With Only My Hits on, the 3 from the second hurt command must not be drawn.
        assertFalse(frames[3].contains("\"3\""), frames[3]);
    }
}
