/*
 * Plays the hosting error paths once. Port 25565 is held so Open to LAN fails. A local relay
 * accepts one tunnel and refuses its handshake with an error reply, and with that relay then
 * closed, the next attempt is refused. The latch holds the relay's reply until the script has
 * drawn the Connecting frame, so that state is always captured. Two more tests drive TunnelClient
 * directly against a relay bound again on the same port, which the myclient.relay property still
 * names.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The error paths of hosting: a bad port, which becomes the busy 25565, a relay that refuses the
 * handshake, then no relay at all (played once); then TunnelClient's handling of other relay replies.
 */
class HostingErrorsTest {
    /**
     * Kept so the direct tests can rebind the exact port named by the relay property.
     */
    static int relayPort;
    static int lan;
    static String out;
    static String[] frames;
    /**
     * The count is reached only once, so every later answer call passes straight through await.
     */
    static final CountDownLatch seenConnecting = new CountDownLatch(1);

    /** Answers a TunnelClient connection: reads its Hello, waits until the test has seen it connecting, then sends the reply (none: just closes). */
    static void answer(Socket relayed, String reply) throws Exception {
        try (Socket s = relayed) {
            InputStream in = s.getInputStream();
            // read returns 0 for the Hello's NUL terminator and -1 at end of stream, so the loop
            // drains exactly one Hello.
            while (in.read() > 0) {
            }
            seenConnecting.await();
            if (reply != null) {
                OutputStream o = s.getOutputStream();
                // The reply is NUL-terminated like the Hello.
                o.write((reply + "\0").getBytes(StandardCharsets.UTF_8));
                o.flush();
                // The socket stays open briefly after the reply so the client can read it before
                // the close.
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
            try {
                Socket relayed;
                // The listener closes after its one accept, so any later tunnel attempt is
                // refused. Frame 7 expects exactly that.
                try (relay) {
                    relayed = relay.accept();
                }
                answer(relayed, "{\"Error\":\"port already in use\"}");
            } catch (Exception ignored) {
            }
        });
        // A daemon thread does not keep the JVM alive if it is still blocked in accept or await.
        relayThread.setDaemon(true);
        relayThread.start();
        // A free port for the second, valid LAN attempt.
        try (ServerSocket free = new ServerSocket(0)) {
            lan = free.getLocalPort();
        }
        // 25565 is busy here: held by this test, or by a parallel one that shares it the same way
        try (ServerSocket held = new ServerSocket()) {
            // SO_REUSEPORT lets a parallel test hold 25565 the same way. If binding fails, the
            // port is held elsewhere and is busy anyway.
            held.setOption(StandardSocketOptions.SO_REUSEPORT, true);
            try {
                held.bind(new InetSocketAddress(25565));
            } catch (IOException busyAnyway) {
            }
            // Five backspaces clear a five-digit value such as 25565 before each new port is
            // typed.
            String backspaces = "key backspace\n".repeat(5);
            Play.clearConfig();
            // Frames: 1 and 2 show the opened host screen, 3 follows port 70000, 4 follows the
            // free port, 5 shows the refused handshake, 6 follows Stop, and 7 shows the refused
            // connection.
            out = Play.run(Play.script("world", "open pause", "click 370 15", "sleep 100", "frame", "sleep 100", "frame",
                    backspaces + "type 70000", "click 200 110", "frame",
                    backspaces + "type " + lan, "click 200 110", "frame", (Runnable) seenConnecting::countDown,
                    Play.until("text \"relay handshake failed", "frame"),
                    "click 200 100", "frame", "click 200 110", Play.until("text \"relay error", "frame"), "click 200 100", "stop"));
        }
        frames = out.split("\nframe\n");
    }

    @Test
    void aBadPortBecomes25565WhichIsBusySoItShowsCouldntOpenToLanAndTheErrorPill() {
        // 70000 is out of range, so 25565 is used, and that port is held.
        assertTrue(frames[3].contains("text \"Error\"") && frames[3].contains("text \"Couldn't open to LAN — the port may be in use."), frames[3]);
        // The first "LAN open on port" line is the one for the free port, so the failed attempt
        // never reported success.
        assertTrue(out.indexOf("LAN open on port ") == out.indexOf("LAN open on port " + lan + ": survival, cheats off\n"), out);
    }

    @Test
    void connectingToRelayThenARefusedHandshakeThenNoRelayShowRelayUnavailableAndTheError() {
        // Frame 4 is drawn before the latch lets the relay send its error reply.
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
            // With a null reply, the relay just closes after reading the Hello.
            assertEquals("relay handshake failed (no reply)", tunnel(relay, null));
            assertEquals("relay handshake failed ({\"Hello\":99999999999})", tunnel(relay, "{\"Hello\":99999999999}"));
            // A Hello of 99999999999 is reported as a failed handshake quoted raw. A Hello of 4242
            // completes the handshake, and the close that follows is reported as a dropped
            // connection.
            assertEquals("relay connection dropped", tunnel(relay, "{\"Hello\":4242}"));
        }
    }

    /** The relay's queue is full, so the tunnel's connect waits; Stop comes first, the relay's room after. */
    @Test
    void aTunnelStoppedWhileItConnectsStaysOffAndClosesItsLateConnection() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Backlog 1 plus two queued sockets fill the queue, so the tunnel's connect waits.
        try (ServerSocket relay = new ServerSocket(relayPort, 1, loopback);
             Socket queued = new Socket(loopback, relayPort); Socket queuedToo = new Socket(loopback, relayPort)) {
            relay.setSoTimeout(10_000);
            TunnelClient.start(1);
            Thread.sleep(300);
            TunnelClient.stop();
            // Accepting the two queued sockets frees room, so the third accept gets the tunnel's
            // late connection.
            relay.accept().close();
            relay.accept().close();
            try (Socket late = relay.accept()) {
                late.setSoTimeout(10_000);
                // -1 from read means the tunnel closed the connection without sending anything.
                assertEquals(-1, late.getInputStream().read(), "the late connection is closed before its Hello");
            }
            Thread.sleep(300);
            // Stopping during connect leaves the state OFF, not ERROR.
            assertEquals(TunnelClient.TunnelState.OFF, TunnelClient.getState());
        }
    }

    /**
     * Starts a tunnel, answers its one connection, and polls up to 3000×20 ms = 60 s for ERROR. It
     * then reads the last error and stops the tunnel so the next call starts fresh.
     */
    static String tunnel(ServerSocket relay, String reply) throws Exception {
        TunnelClient.start(1);
        answer(relay.accept(), reply);
        for (int i = 0; i < 3000 && TunnelClient.getState() != TunnelClient.TunnelState.ERROR; i++) Thread.sleep(20);
        String error = TunnelClient.getLastError();
        TunnelClient.stop();
        return error;
    }
}
