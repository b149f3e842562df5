// Stand-in for the game's screen and speakers: what a player would see or hear, as console lines.
package net.minecraft.client.main;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public final class Console {
    public static PrintStream out = System.out;
    /** What the current frame drew: texts and draws of the HUD and screens, then the world's render log. */
    public static final List<String> frame = new ArrayList<>();
    public static final List<String> world = new ArrayList<>();

    /** One effect a player sees or hears at once (a sound, a toast, a chat line, a screen opened, ...). */
    public static void effect(String line) { out.println(line); }

    /** A draw of the current frame. */
    public static void draw(String line) { frame.add(line); }

    /** A line of the world's render log for the current frame (FOV, fog, sky, held items, ...). */
    public static void render(String line) { world.add(line); }
}
