package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The friends jobs, played once against the stand-in friends server: Bob, Carol, Dan and Eve act
 * on it over HTTP between the commands (a Runnable in the script runs when the game has read all
 * commands before it).
 */
class FriendsTest {
    static String url;
    static String out;
    static String[] frames;
    static String bobSeesPlayer;
    static String bobSeesPlayerLater;

    @BeforeAll
    static void play() throws Throwable {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        friends.FriendsServer.main(new String[] {Integer.toString(port)});
        url = "http://127.0.0.1:" + port;
        System.setProperty("myclient.friends.url", url);
        for (String name : new String[] {"Bob", "Carol", "Dan", "Eve"}) post("/sync", "{\"player\":\"" + name + "\"}");

        Play.seed("{\"modules\":{\"Friends\":{\"enabled\":true,\"settings\":{\"Only Online\":true}}}}");
        out = Play.run(script(
                "join mc.example.net", "open title", "frame", // 1: HUD, no friends
                "chat /friend", "chat /friend add Bob", "chat /friend add bob", "chat /friend add Al", "chat /friend remove Zed",
                "tablist Bob", "chat /friend list",
                "frame", // 2: HUD, Bob online here, Al filtered out
                "tablist", "frame", // 3: HUD, nobody online here
                "tick", "sleep 300", "tick",
                (Runnable) () -> {
                    post("/request", "{\"player\":\"Bob\",\"to\":\"Player\"}");
                    post("/request", "{\"player\":\"Eve\",\"to\":\"Player\"}");
                },
                "click 380 16", "sleep 300", "tick",
                "frame", // 4: Friends screen, two requests
                "click 130 118", "frame", // 5: Requests tab
                "click 340 195", "sleep 200", "click 270 155", "sleep 300",
                "click 100 77", "type Carol", "key enter", "type Dan", "click 330 79", "sleep 300",
                "click 205 118", "frame", // 6: Sent tab
                (Runnable) () -> {
                    bobSeesPlayer = post("/sync", "{\"player\":\"Bob\",\"server\":\"bob.net\"}");
                    post("/respond", "{\"player\":\"Carol\",\"from\":\"Player\",\"accept\":true}");
                    post("/respond", "{\"player\":\"Dan\",\"from\":\"Player\",\"accept\":true}");
                },
                "click 200 230", "click 380 16", "sleep 300", "tick",
                "frame", // 7: Friends tab, three online
                "scroll 200 160 -1", "frame", // 8: scrolled
                "scroll 200 160 1", "click 360 160", "sleep 300", "frame", // 9: Bob removed
                "click 200 230", "open none", "key right_shift", "tick", "frame", // 10: menu footer
                "leave", "tick 200", "sleep 300",
                (Runnable) () -> bobSeesPlayerLater = post("/sync", "{\"player\":\"Bob\"}"),
                "stop"));
        frames = out.split("\nframe\n");
        System.clearProperty("myclient.friends.url");
    }

    /** The texts drawn in the n-th frame (from 1). */
    static String frame(int n) {
        return frames[n].split("\n(?! )", 2)[0];
    }

    static InputStream script(Object... parts) {
        Iterator<Object> next = List.of(parts).iterator();
        return new SequenceInputStream(new Enumeration<InputStream>() {
            public boolean hasMoreElements() {
                return next.hasNext();
            }

            public InputStream nextElement() {
                Object part = next.next();
                if (part instanceof Runnable action) {
                    action.run();
                    return InputStream.nullInputStream();
                }
                return new ByteArrayInputStream((part + "\n").getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    static String post(String path, String json) {
        try {
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + path))
                    .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void friendCommandsKeepFriendsJsonAndSeeTheTabList() throws Exception {
        assertTrue(out.contains("chat: [BossClient] Usage: /friend add <name> | /friend remove <name> | /friend list\n"
                + "chat: [BossClient] Added friend: Bob\n"
                + "chat error: [BossClient] bob is already a friend (or invalid).\n"
                + "chat: [BossClient] Added friend: Al\n"
                + "chat error: [BossClient] Zed is not on your friends list.\n"), out);
        assertTrue(out.contains("chat: [BossClient] Friends (2) — online = on THIS server only:\n"
                + "chat:   - Al  (offline/other server)\n"
                + "chat:   * Bob  (online here)\n"
                + "chat: [BossClient] 1 of 2 on this server."), out);
        assertEquals("[\n  \"Bob\",\n  \"Al\"\n]", Files.readString(Play.CONFIG.resolve("friends.json")));
    }

    @Test
    void hudShowsTheServerAndOnlyOnlineFriends() {
        assertTrue(frame(1).contains("text \"Friends — mc.example.net\"") && frame(1).contains("text \"No friends — /friend add <name>\""), frame(1));
        assertTrue(frame(2).contains("text \"Bob\" 11 123 #FF55FF55") && !frame(2).contains("\"Al\""), frame(2));
        assertTrue(frame(3).contains("text \"(no friends online here)\""), frame(3));
    }

    @Test
    void friendsButtonOpensTheScreenAndDoneGoesBack() {
        assertTrue(frame(1).contains("text \"Friends (0)\""), frame(1));
        assertTrue(frame(4).contains("text \"Connected\"") && frame(4).contains("text \"Signed in as Player\""), frame(4));
        assertTrue(frame(4).contains("text \"Requests 2\"") && frame(4).contains("text \"No friends yet\""), frame(4));
        assertTrue(out.indexOf("screen: class_442\nscreen: FriendsScreen") > out.indexOf("screen: FriendsScreen"), out);
    }

    @Test
    void requestsAreAcceptedOrDeclinedAndSentByEnterOrAdd() {
        assertTrue(frame(5).contains("text \"Bob\"") && frame(5).contains("text \"Eve\"") && frame(5).contains("text \"Accept\""), frame(5));
        assertTrue(frame(6).contains("text \"Requests 0\"") && frame(6).contains("text \"Sent 2\""), frame(6));
        assertTrue(frame(6).contains("text \"Carol\"") && frame(6).contains("text \"Dan\"") && frame(6).contains("Request sent · pending"), frame(6));
        assertTrue(frame(7).contains("text \"Friends 3\"") && frame(7).contains("text \"ONLINE — 3\"") && frame(7).contains("text \"bob.net\""), frame(7));
    }

    @Test
    void theListScrollsAndTheCrossRemoves() {
        assertFalse(frame(8).contains("ONLINE — 3"), frame(8));
        assertTrue(frame(9).contains("text \"Friends 2\"") && !frame(9).contains("text \"Bob\""), frame(9));
    }

    @Test
    void toastsAndSoundsForARequestAndAnAcceptance() {
        assertTrue(out.contains("toast shown: FriendToast\nsound minecraft:"), out);
        assertTrue(frame(4).contains("text \"Friend request\"") && frame(4).contains("text \"Bob wants to be your...\""), frame(4));
        assertTrue(frame(7).contains("text \"Now friends\"") && frame(7).contains("text \"You and Carol are no...\""), frame(7));
    }

    @Test
    void presenceReachesFriendsAndFollowsThePlayer() {
        assertTrue(bobSeesPlayer.contains("\"name\":\"Player\",\"displayName\":\"Player\",\"online\":true,\"server\":\"mc.example.net\""), bobSeesPlayer);
        assertFalse(bobSeesPlayerLater.contains("mc.example.net"), bobSeesPlayerLater);
    }

    @Test
    void menuFooterCountsOnlineFriends() {
        assertTrue(frame(10).contains("text \"2 FRIENDS ONLINE\""), frame(10));
    }
}
