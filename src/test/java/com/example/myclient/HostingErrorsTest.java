package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The error paths of hosting: a busy port, a bad port, a relay that refuses the handshake, then no
 * relay at all (played once); then TunnelClient's handling of other relay replies.
 */
class HostingErrorsTest {
    static int relayPort;
    static int busyPort;
    static String out;
    static String[] frames;

    /** Takes the next TunnelClient connection on the relay port: reads its Hello, waits, then sends the reply (none: just closes). */
    static void answer(ServerSocket relay, long waitMs, String reply) throws Exception {
        try (Socket s = relay.accept()) {
            InputStream in = s.getInputStream();
            while (in.read() > 0) {
            }
            Thread.sleep(waitMs);
            if (reply != null) {
                OutputStream o = s.getOutputStream();
                o.write((reply + "\0").getBytes(StandardCharsets.UTF_8));
                o.flush();
                Thread.sleep(300);
            }
        }
    }

    @BeforeAll
    static void play() throws Throwable {
        ServerSocket relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        relayPort = relay.getLocalPort();
        System.setProperty("myclient.relay", "127.0.0.1:" + relayPort);
        System.setProperty("myclient.lanProbe", "127.0.0.1");
        Thread relayThread = new Thread(() -> {
            try (relay) {
                answer(relay, 1500, "{\"Error\":\"port already in use\"}");
            } catch (Exception ignored) {
            }
        });
        relayThread.setDaemon(true);
        relayThread.start();
        try (ServerSocket busy = new ServerSocket(0)) {
            busyPort = busy.getLocalPort();
            String backspaces = "key backspace\n".repeat(5);
            out = Play.fresh(("world\nopen pause\nclick 370 15\nsleep 100\nframe\nsleep 100\nframe\n"
                    + backspaces + "type " + busyPort + "\nclick 200 110\nframe\n"
                    + backspaces + "type 70000\nclick 200 110\nframe\nsleep 2500\nframe\n"
                    + "click 200 100\nframe\nclick 200 110\nsleep 300\nframe\nclick 200 100\nstop").split("\n"));
        }
        frames = out.split("\nframe\n");
    }

    @Test
    void aBusyPortShowsCouldntOpenToLanAndTheErrorPill() {
        assertTrue(frames[3].contains("text \"Error\"") && frames[3].contains("text \"Couldn't open to LAN — the port may be in use."), frames[3]);
    }

    @Test
    void aBadPortBecomes25565() {
        assertTrue(out.contains("LAN open on port 25565: survival, cheats off\n"), out);
    }

    @Test
    void connectingToRelayThenARefusedHandshakeThenNoRelayShowRelayUnavailableAndTheError() {
        assertTrue(frames[4].contains("text \"Hosting\"") && frames[4].contains("text \"Connecting to relay"), frames[4]);
        assertTrue(frames[5].contains("text \"Relay unavailable — press Stop")
                && frames[5].contains("text \"relay handshake failed ({\"Error\":\"port already in use\"})\""), frames[5]);
        assertTrue(frames[7].contains("text \"Relay unavailable — press Stop")
                && frames[7].contains("text \"relay error: Connection refused\""), frames[7]);
    }

    /** Run on this class's own TunnelClient, whose relay (the same property) listens again. */
    @Test
    void otherRelayRepliesFailOrDropAsTheirOwnErrors() throws Exception {
        try (ServerSocket relay = new ServerSocket(relayPort, 50, InetAddress.getLoopbackAddress())) {
            assertEquals("relay handshake failed (no reply)", tunnel(relay, null));
            assertEquals("relay handshake failed ({\"Hello\":99999999999})", tunnel(relay, "{\"Hello\":99999999999}"));
            assertEquals("relay connection dropped", tunnel(relay, "{\"Hello\":4242}"));
        }
    }

    static String tunnel(ServerSocket relay, String reply) throws Exception {
        TunnelClient.start(1);
        answer(relay, 0, reply);
        for (int i = 0; i < 100 && TunnelClient.getState() != TunnelClient.TunnelState.ERROR; i++) Thread.sleep(20);
        String error = TunnelClient.getLastError();
        TunnelClient.stop();
        return error;
    }
}
