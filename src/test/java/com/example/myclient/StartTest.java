/*
 * Seeds FPS as on with a toggle key, starts the game, presses that key once and stops. It then
 * checks the printed output and the profile written to disk. Modules that were never seeded now
 * appear in the profile, which shows that start writes every module. FPS saved as off shows that
 * stop saved the state the key press left.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start and stop, through the loader and the console host. */
class StartTest {
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{\"FPS\":{\"enabled\":true,\"settings\":{\"Toggle Key\":75}}}}");
        // No frame or show is requested, so only the start and stop messages and the saved files
        // are read.
        out = Play.run("world", "key k down", "tick", "key k up", "stop");
    }

    static JsonObject profile() throws Exception {
        return JsonParser.parseString(Files.readString(Play.CONFIG.resolve("profiles/Default.json")))
                .getAsJsonObject().getAsJsonObject("modules");
    }

    @Test
    void startLoadsTheModAndWritesEveryModule() throws Exception {
        assertTrue(out.contains("[BossClient] Initializing..."), out);
        assertTrue(out.contains("[BossClient] Ready — press RIGHT SHIFT to open the menu."), out);
        assertTrue(Files.readString(Play.CONFIG.resolve("active.txt")).contains("Default"));
        for (String module : new String[] {"Coordinates", "ClickGUI", "Freecam", "HitSound", "SpotifyHud"}) {
            assertTrue(profile().has(module), module + " in " + profile().keySet());
        }
    }

    @Test
    void stopSavesTheCurrentProfile() throws Exception {
        assertTrue(out.endsWith("stopped\n"), out);
        assertTrue(!profile().getAsJsonObject("FPS").get("enabled").getAsBoolean(), profile().get("FPS").toString());
    }
}
