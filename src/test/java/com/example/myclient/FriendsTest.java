/*
 * Starts the friends server in this JVM on a free port and launches a second game as another
 * player. One Play.run script drives this game, and its Runnable steps act on the server over
 * HTTP, or on the second game through steve, between commands. The numbered comments in the script
 * mark the frames that frame(n) returns to the tests. The friends URL property must be set before
 * either game starts: the second game receives it as a -D argument, and this JVM's copy is cleared
 * after the run.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The friends jobs, played once against the stand-in friends server by Alex (this JVM) and Steve (a
 * second console host, whose lines the test writes and reads); others act on the server over HTTP
 * between the commands.
 */
class FriendsTest {
    static String url;
    static Process steveGame;
    static BufferedReader steveOut;
    static String out;
    static String[] frames;
    static String steveSeesAlex;
    static String steveSeesAlexLater;

    @BeforeAll
    static void play() throws Throwable {
        int port;
        // The probe socket is closed before the server binds, so the port is only very likely
        // still free.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        friends.FriendsServer.main(new String[] {Integer.toString(port)});
        url = "http://127.0.0.1:" + port;
        System.setProperty("myclient.friends.url", url);
        // Carol and Dan sync just before each fetch that counts them, as the server keeps one online for 30 s
        Runnable carolAndDanOnline = () -> {
            // Each /sync marks that player online, and the server keeps a player online for only
            // 30 s. That is why this runs again before every fetch that counts them.
            for (String name : new String[] {"Carol", "Dan"}) post("/sync", "{\"player\":\"" + name + "\"}");
        };
        carolAndDanOnline.run();
        // The second game uses the same java binary and classpath but runs in its own working
        // directory, so its config stays apart. Its stderr is inherited so its errors show in the
        // test output.
        steveGame = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "-Dmyclient.friends.url=" + url, "net.fabricmc.loader.launch.Launcher", "--username", "Steve")
                .directory(Files.createDirectories(Path.of("steve")).toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        steveOut = new BufferedReader(new InputStreamReader(steveGame.getInputStream(), StandardCharsets.UTF_8));
        // Waits until the second game's Friends screen reports Connected before this game plays.
        steve("text \"Connected\"", "window 1920 1080 2", "click 900 16");

        Play.seed("{\"modules\":{\"Friends\":{\"enabled\":true,\"settings\":{\"Only Online\":true}}}}");
        out = Play.run(Play.script("window 1920 1080 2",
                "join mc.example.net", "open title", "frame", // 1: HUD, no friends
                "chat /friend", "chat /friend add Bob", "chat /friend add bob", "chat /friend add Al", "chat /friend remove Zed",
                "tablist Bob", "chat /friend list",
                "frame", // 2: HUD, Bob online here, Al filtered out
                "tablist", "frame", // 3: HUD, nobody online here
                "click 900 16", Play.until("Signed in as Alex", "frame"), "tick", // 4: Friends screen, connected
                (Runnable) () -> {
                    // The second game sends a request by typing this player's name, and a second
                    // request is posted straight to the server.
                    steve("Friend request sent to Alex", "type Alex", "key enter");
                    post("/request", "{\"player\":\"Eve\",\"to\":\"Alex\"}");
                },
                Play.until("Eve wants", "tick", "frame"), // 5: requests from Steve and Eve
                "click 410 186", "frame", // 6: Requests tab
                "click 613 264", "click 547 224", // Eve declined, Steve accepted
                "click 400 146", "type Carol", "key enter", "type Dan", "click 616 146", // sent by Enter and by Add
                "click 480 186", Play.until("text \"Sent 2\"", "frame"), // 7: Sent tab
                (Runnable) () -> {
                    // Carol and Dan accept the requests sent from this game's Sent tab.
                    for (String name : new String[] {"Carol", "Dan"}) post("/respond", "{\"player\":\"" + name + "\",\"from\":\"Alex\",\"accept\":true}");
                    // friends who never synced, so offline, and the list scrolls
                    for (String name : new String[] {"Fay", "Gus", "Hal", "Ivy"}) {
                        post("/request", "{\"player\":\"" + name + "\",\"to\":\"Alex\"}");
                        // Requests in both directions make each of these four a friend. They never
                        // sync, so they show as offline and make the list long enough to scroll.
                        post("/request", "{\"player\":\"Alex\",\"to\":\"" + name + "\"}");
                    }
                    // Captured while this game is still on its server, so the second game should
                    // see that server's address.
                    steveSeesAlex = steve("mc.example.net", "join steve.net", "open multiplayer", "click 900 16");
                },
                "click 340 186", Play.until("You and Ivy", carolAndDanOnline, "tick", "frame"), // 8: Friends tab, three online
                "scroll 480 300 -1", "frame", // 9: scrolled
                "scroll 480 300 1", carolAndDanOnline, "click 627 261", Play.until("text \"Friends 6\"", "frame"), // 10: Carol removed
                carolAndDanOnline, "click 480 426", "open none", "key right_shift", "tick", "frame", // 11: menu footer
                "leave", "tick 200",
                (Runnable) () -> steveSeesAlexLater = steve("In menu"),
                "stop"), "--username", "Alex");
        frames = out.split("\nframe\n");
        System.clearProperty("myclient.friends.url");
        // Closing the second game's stdin ends its command input, and waitFor then blocks until
        // the process exits.
        steveGame.getOutputStream().close();
        steveGame.waitFor();
    }

    /** Steve's game plays the commands, then frames until one shows the text (at most for 60 s); returns that frame and what came before it. */
    static String steve(String text, String... commands) {
        // Autoflush sends each println to the process immediately.
        PrintStream in = new PrintStream(steveGame.getOutputStream(), true, StandardCharsets.UTF_8);
        in.println(String.join("\n", commands));
        String seen = "";
        try {
            // Each pass asks for a frame plus a show and keeps only that pass's lines. The loop
            // stops once the text is seen or 60 s have passed; on timeout it returns the last
            // lines without failing, leaving the caller's assertion to catch it.
            for (long end = System.nanoTime() + 60_000_000_000L; !seen.contains(text) && System.nanoTime() < end; Thread.sleep(50)) {
                in.println("frame\nshow");
                seen = "";
                // The output of a pass is everything before the first line starting with "screen
                // ", which show prints after the frame.
                for (String line = steveOut.readLine(); !line.startsWith("screen "); line = steveOut.readLine()) seen += line + "\n";
            }
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked so steve can be called inside the Runnable
            // steps.
            throw new IllegalStateException(e);
        }
        return seen;
    }

    /** The texts drawn in the n-th frame (from 1). */
    static String frame(int n) {
        // Cuts at the first line not starting with a space, which keeps only the indented draw
        // lines of that frame.
        return frames[n].split("\n(?! )", 2)[0];
    }

    static String post(String path, String json) {
        try {
            // Returns the response body and ignores the status code, so a failed request shows up
            // only through the game's later state.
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
        // The file keeps insertion order with two-space indentation. The lower-case duplicate was
        // refused, so only two names are stored.
        assertEquals("[\n  \"Bob\",\n  \"Al\"\n]", Files.readString(Play.CONFIG.resolve("friends.json")));
    }

    @Test
    void hudShowsTheServerAndOnlyOnlineFriends() {
        assertTrue(frame(1).contains("text \"Friends — mc.example.net\"") && frame(1).contains("text \"No friends — /friend add <name>\""), frame(1));
        // Only Online hides Al, who is not in the tab list. Bob is drawn in green at 11,123.
        assertTrue(frame(2).contains("text \"Bob\" 11 123 #FF55FF55") && !frame(2).contains("\"Al\""), frame(2));
        assertTrue(frame(3).contains("text \"(no friends online here)\""), frame(3));
    }

    @Test
    void friendsButtonOpensTheScreenAndDoneGoesBack() {
        assertTrue(frame(1).contains("text \"Friends (0)\""), frame(1));
        assertTrue(frame(4).contains("text \"Connected\"") && frame(4).contains("text \"Signed in as Alex\"") && frame(4).contains("text \"No friends yet\""), frame(4));
        assertTrue(frame(4).contains("text \"Add friend by name\""), frame(4));
        // The last switch to class_442 followed by none comes after the Friends screen opened, so
        // Done went back before the world was entered.
        assertTrue(out.lastIndexOf("screen: class_442\nscreen: none") > out.indexOf("screen: FriendsScreen"), out);
    }

    @Test
    void requestsAreAcceptedOrDeclinedAndSentByEnterOrAdd() {
        assertTrue(frame(5).contains("text \"Requests 2\""), frame(5));
        assertTrue(frame(6).contains("text \"Steve\"") && frame(6).contains("text \"Eve\"") && frame(6).contains("text \"Accept\""), frame(6));
        assertTrue(frame(7).contains("text \"Requests 0\"") && frame(7).contains("text \"Sent 2\""), frame(7));
        assertTrue(frame(7).contains("text \"Carol\"") && frame(7).contains("text \"Dan\"") && frame(7).contains("Request sent · pending"), frame(7));
        // Seven friends: Steve, Carol, Dan and the four requested both ways. Three are online:
        // Steve, Carol and Dan.
        assertTrue(frame(8).contains("text \"Friends 7\"") && frame(8).contains("text \"ONLINE — 3\""), frame(8));
    }

    @Test
    void twoPlayersWhoBecameFriendsSeeWhereTheOtherIs() {
        assertTrue(frame(8).contains("text \"Steve\"") && frame(8).contains("text \"steve.net\""), frame(8));
        assertTrue(steveSeesAlex.contains("text \"Alex\"") && steveSeesAlex.contains("text \"mc.example.net\""), steveSeesAlex);
        // After this game leaves its server, the second game sees "In menu" and no longer sees the
        // server address.
        assertTrue(steveSeesAlexLater.contains("text \"In menu\"") && !steveSeesAlexLater.contains("mc.example.net"), steveSeesAlexLater);
    }

    @Test
    void theListScrollsAndTheCrossRemoves() {
        // Scrolling down by one moves the online header out of view.
        assertFalse(frame(9).contains("ONLINE — 3"), frame(9));
        assertTrue(frame(10).contains("text \"Friends 6\"") && !frame(10).contains("text \"Carol\""), frame(10));
    }

    @Test
    void toastsAndSoundsForARequestAndAnAcceptance() {
        assertTrue(out.contains("toast shown: FriendToast\nsound minecraft:"), out);
        assertTrue(frame(5).contains("text \"Friend request\"") && frame(5).contains("text \"Eve wants to be your...\""), frame(5));
        assertTrue(frame(8).contains("text \"Now friends\"") && frame(8).contains("text \"You and Steve are no...\""), frame(8));
    }

    @Test
    void menuFooterCountsOnlineFriends() {
        // After Carol's removal, the online friends left are Steve and Dan.
        assertTrue(frame(11).contains("text \"2 FRIENDS ONLINE\""), frame(11));
    }
}
