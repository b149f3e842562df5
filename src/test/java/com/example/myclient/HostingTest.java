/*
 * Plays one scripted session and checks hosting a singleplayer world from start to finish. The
 * pause menu offers Host Server only in singleplayer, and the Host screen's form takes the port,
 * game mode, cheats and MOTD. Starting opens the world on a LAN port, and a Relay running in this
 * process hands back a public join address. Scripted visitors then join through both ports, and
 * stopping kicks them and closes both ports. play() runs the whole script once and the tests only
 * read its output by frame index, so adding or removing a frame step shifts every index after it.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import relay.Relay;

/** Hosting a singleplayer world through the Host screen, the LAN port and the stand-in relay, played once. */
class HostingTest {
    /**
     * The port the world is opened to LAN on; six visitors join on it directly, and it must refuse
     * connections once hosting stops.
     */
    static int lan;
    static int pub;
    static String out;
    /**
     * The output split at each frame step: frames[0] is what came before the first frame, so
     * frames[n] holds the n-th frame's drawing plus whatever was printed before the next one.
     */
    static String[] frames;

    /**
     * Binding port 0 lets the system pick a free port; the socket closes on return, so the number
     * is only likely to still be free when it is used.
     */
    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @BeforeAll
    static void play() throws Throwable {
        int control = freePort();
        pub = freePort();
        lan = freePort();
        Relay relay = new Relay(control, pub);
        Thread relayThread = new Thread(relay::run);
        // A daemon thread, so the relay's loop doesn't keep the test JVM alive after the class
        // finishes.
        relayThread.setDaemon(true);
        relayThread.start();
        // Set before Play.run so the client finds the relay's control port and probes the LAN
        // address locally.
        System.setProperty("myclient.relay", "127.0.0.1:" + control);
        System.setProperty("myclient.lanProbe", "127.0.0.1");
        String visits = "visit 127.0.0.1:" + pub + " Alex";
        // One visitor through the relay plus six on the LAN port gives, with the host, the 8
        // players the list counts later.
        for (String name : new String[] {"Steve", "Zed", "Amy", "Bea", "Cy", "Di"}) visits += "\nvisit 127.0.0.1:" + lan + " " + name;
        // Cleared so config left behind by earlier tests can't move the layout the clicks below
        // aim at.
        Play.clearConfig();
        // The first frame is a multiplayer pause menu, and leaving then opening a world gives the
        // singleplayer one; five backspaces empty the port field before the free LAN port is
        // typed.
        out = Play.run(Play.script("window 1920 1080 2", "join mc.example.net", "open pause", "frame",
                "leave", "world", "open pause", "frame", "click 900 15", "sleep 100", "frame", "sleep 100", "frame",
                "click 467 382", "sleep 100", "frame", "sleep 100", "frame", "click 900 15", "sleep 100", "frame", "sleep 100", "frame",
                // port, Creative, cheats on; then Adventure, cheats off and on again; the MOTD
                "click 417 271", "key backspace\n".repeat(5) + "type " + lan,
                "click 407 301", "click 617 271", "frame", "click 407 301", "click 617 271", "frame", "click 617 271",
                "click 417 331", "type Tester world",
                "click 467 217", "frame", Play.until("text \"127.0.0.1:" + pub + "\"", "frame"),
                visits, "frame", "scroll 467 360 -1", "sleep 200", "frame",
                Play.until("text \"Copied!\"", "click 627 190", "frame"), "click 627 224",
                "key escape", "open pause", "frame", "click 900 15", "sleep 100", "frame", "sleep 100", "frame",
                "click 467 136", Play.until("Alex sees: The host"), Play.until("Steve sees: The host"), Play.until("Zed sees: The host"),
                "sleep 300", "frame", "stop"));
        frames = out.split("\nframe\n");
    }

    @Test
    void pauseMenuOfASingleplayerWorldGetsHostServerWhichOpensTheHostScreen() {
        assertTrue(!frames[1].contains("Host") && frames[2].contains("text \"Host Server\""), frames[1] + frames[2]);
        assertTrue(out.indexOf("screen: HostScreen") > out.indexOf("text \"Host Server\""), out);
        assertTrue(frames[4].contains("text \"Stopped\"") && frames[4].contains("text \"SERVER SETTINGS\""), frames[4]);
    }

    @Test
    void backReturnsToThePauseMenu() {
        assertTrue(frames[6].contains("text \"Host Server\"") && !frames[6].contains("Host a Server"), frames[6]);
    }

    @Test
    void setupFormTakesPortModeCheatsAndMotdAndStartOpensTheWorldToLan() {
        assertTrue(frames[9].contains("text \"Creative\"") && frames[9].contains("text \"Cheats: On\""), frames[9]);
        assertTrue(frames[10].contains("text \"Adventure\"") && frames[10].contains("text \"Cheats: Off\"")
                && frames[10].contains("text \"" + lan + "\""), frames[10]);
        // Adventure with cheats on, because the script turns cheats back on after frame 10 and
        // before Start.
        assertTrue(out.contains("LAN open on port " + lan + ": adventure, cheats on\n"), out);
        assertTrue(frames[11].contains("text \"Hosting\"") && frames[11].contains("text \"Your world is open — share an address below.\""), frames[11]);
        assertTrue(out.contains("Alex sees: Tester world\n"), out);
    }

    @Test
    void relayGivesTheJoinAddressAndAVisitorThereReachesTheLanPort() {
        assertTrue(frames[12].contains("text \"127.0.0.1:" + pub + "\"") && frames[12].contains("text \"127.0.0.1:" + lan + "\""), frames[12]);
        // Alex, who came through the relay, joins and sees the MOTD before Steve arrives on the
        // LAN port.
        assertTrue(out.contains("Alex joined the game\nAlex sees: Tester world\nSteve joined the game\n"), out);
    }

    @Test
    void playersWhoJoinAreListedWithTheCountAndTheListScrolls() {
        // 8/8 counts the host, listed as Player, plus Alex and the six LAN visitors.
        assertTrue(frames[13].contains("text \"PLAYERS  8/8\"") && frames[13].contains("text \"Player\"")
                && frames[13].contains("text \"Alex\""), frames[13]);
        assertTrue(!frames[14].contains("text \"Player\"") && frames[14].contains("text \"Steve\""), frames[14]);
    }

    @Test
    void copyPutsTheAddressesOnTheClipboardAndShowsCopied() {
        assertTrue(out.contains("clipboard: 127.0.0.1:" + pub + "\nframe") && frames[15].contains("text \"Copied!\""), frames[15]);
        assertTrue(out.contains("clipboard: 127.0.0.1:" + lan + "\n"), out);
        assertTrue(frames[16].contains("text \"Hosting (8)\""), frames[16]);
    }

    @Test
    void stopKicksTheOthersClosesLanAndTheTunnelAndShowsTheForm() {
        // The script waited for these three visitors' messages, so only they are checked.
        for (String name : new String[] {"Alex", "Steve", "Zed"}) {
            assertTrue(out.contains("kicked " + name + ": The host stopped hosting.\n") && out.contains(name + " sees: The host stopped hosting.\n"), out);
        }
        assertTrue(!out.contains("kicked Player"), out);
        assertTrue(frames[19].contains("text \"Start Hosting\"") && frames[19].contains("text \"Stopped\""), frames[19]);
        // A refused connection on each port shows that both the LAN listener and the relay's
        // public side were closed.
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", lan).close());
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", pub).close());
    }
}
