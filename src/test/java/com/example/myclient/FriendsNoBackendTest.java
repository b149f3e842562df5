/*
 * Runs from a fresh config with no friends server configured. It adds one friend by chat command,
 * then draws the multiplayer screen's Friends button and clicks it. A second test calls
 * FriendServerFinder.findFriendServers directly on a class_500 filled by hand.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_642;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without a friends server: the button counts stored friends and the screen says No backend. */
class FriendsNoBackendTest {
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        out = Play.fresh("chat /friend add Bob", "open multiplayer", "frame", "click 380 16", "frame", "stop");
    }

    @Test
    void buttonCountsStoredFriendsAndScreenSaysNoBackend() {
        String[] frames = out.split("\nframe\n");
        // frames[1] is the multiplayer screen, whose button counts the one stored friend.
        // frames[2] is the Friends screen opened by the click.
        assertTrue(frames[1].contains("text \"Friends (1)\""), frames[1]);
        assertTrue(frames[2].contains("text \"No backend\"") && frames[2].contains("text \"No backend configured\""), frames[2]);
    }

    /** Called directly: nothing in the mod calls it. */
    @Test
    void findFriendServersMapsEachNameToTheFirstServerListingIt() {
        class_500 screen = new class_500(new class_442());
        class_642 hub = new class_642("Hub", "hub.net");
        // This server has an empty name, and the expected map shows its address used as the value
        // in place of a name.
        class_642 mini = new class_642("", "mini.net");
        hub.field_3762.add(class_2561.method_43470("Alex"));
        mini.field_3762.add(class_2561.method_43470("bob"));
        mini.field_3762.add(class_2561.method_43470("Carl"));
        screen.method_2529().servers.addAll(List.of(hub, mini));
        // Names match regardless of case ("Bob" finds "bob", "alex" finds "Alex"), and the keys
        // keep the caller's spelling. A name listed on no server, such as Zed, is left out of the
        // map.
        assertEquals(Map.of("Bob", "mini.net", "alex", "Hub"), FriendServerFinder.findFriendServers(screen, List.of("Bob", "alex", "Zed")));
        // A screen that is not a class_500 yields an empty map.
        assertEquals(Map.of(), FriendServerFinder.findFriendServers(new class_442(), List.of("Bob")));
    }
}
