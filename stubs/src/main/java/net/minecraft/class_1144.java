// Stand-in for Minecraft 1.21.11 SoundManager: a played sound is printed; a mod's event plays only when its sounds.json names it.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import net.minecraft.client.main.Console;
import org.slf4j.Logger;

public class class_1144 {
    private static final Logger LOGGER = LogUtils.getLogger();

    public void method_4873(class_1109 sound) {  // play
        class_2960 id = sound.sound().id();
        // Minecraft sounds always play, and other namespaces are checked against a single
        // sounds.json on the class path rather than the loaded resource packs as in the game.
        if (!id.namespace().equals("minecraft") && !named(id)) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", id);
            return;
        }
        Console.effect(String.format("sound %s pitch %.2f volume %.2f", id, sound.pitch(), sound.volume()));
    }

    /** Whether the resources' assets/NAMESPACE/sounds.json names the event. */
    private static boolean named(class_2960 id) {
        try (InputStream in = class_1144.class.getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/sounds.json")) {
            return in != null && JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().has(id.path());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
