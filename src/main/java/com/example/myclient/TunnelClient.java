package com.example.myclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exposes a locally hosted world through a public bore-protocol relay.
 *
 * <p>The client connects out to the relay ({@link #RELAY_HOST}:{@link #RELAY_PORT}),
 * which hands back a public {@code host:port}. For every remote join the relay
 * sends {@code {"Connection":"<id>"}}; we then open a fresh connection back
 * carrying {@code {"Accept":"<id>"}} and bridge it byte-for-byte to
 * {@code 127.0.0.1:<localPort>}.
 *
 * <p>Framing: each message is a single JSON object terminated by a {@code 0}
 * byte, sent and received over plain TCP.
 */
public final class TunnelClient {

    /** Tunnel connection state. */
    public enum TunnelState { OFF, CONNECTING, ONLINE, ERROR }

    // -----------------------------------------------------------------------
    // Relay endpoint: a public bore-protocol relay; the system property myclient.relay (host:port)
    // points it elsewhere.
    // -----------------------------------------------------------------------
    private static final String RELAY      = System.getProperty("myclient.relay", "bore.pub:7835");
    private static final String RELAY_HOST = RELAY.substring(0, RELAY.lastIndexOf(':'));
    private static final int RELAY_PORT    = Integer.parseInt(RELAY.substring(RELAY.lastIndexOf(':') + 1));

    private static final int CONNECT_TIMEOUT_MS = 8_000;
    /**
     * A line is returned once it passes 1024 bytes (256 * 4), so one read yields at most 1025
     * bytes and anything after that starts the next read.
     */
    private static final int MAX_TOKEN_SIZE     = 256; // a relay line is capped at four times this

    /**
     * Written by the tunnel thread and read by callers on other threads. fail() sets ERROR and
     * stop() resets it to OFF.
     */
    private static volatile TunnelState state = TunnelState.OFF;
    /** Public address friends connect to, e.g. {@code bore.pub:47581}. Empty until ONLINE. */
    private static volatile String publicAddress = "";
    private static volatile String lastError = "";

    /** The control connection to the relay; closing it tears the tunnel down. */
    private static volatile Socket relaySocket;
    /**
     * Keeps a second tunnel thread from starting. stop() clears it so both loops exit and a socket
     * error caused by the close is not reported.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    private TunnelClient() {}

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    /**
     * Open a public tunnel to {@link #RELAY_HOST} that forwards to
     * {@code 127.0.0.1:localPort}. Returns immediately; watch {@link #getState()} /
     * {@link #getPublicAddress()}.
     */
    public static synchronized void start(int localPort) {
        // A second start while running is ignored, even with another port; call stop() first.
        if (running.get()) return;

        running.set(true);
        state = TunnelState.CONNECTING;
        publicAddress = "";
        lastError = "";

        // Daemon, so a relay read that is blocked never keeps the JVM alive.
        Thread t = new Thread(() -> runTunnel(localPort), "BossClient-Tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** Tear down the tunnel and reset state. Safe to call any time. */
    public static synchronized void stop() {
        running.set(false);
        state = TunnelState.OFF;
        publicAddress = "";
        Socket s = relaySocket;
        relaySocket = null;
        closeQuietly(s);
    }

    public static TunnelState getState() { return state; }
    public static String getPublicAddress() { return publicAddress; }
    public static String getLastError() { return lastError; }
    /**
     * Checks the address too, so a caller never sees online with an empty address.
     */
    public static boolean isOnline() { return state == TunnelState.ONLINE && !publicAddress.isEmpty(); }

    // -----------------------------------------------------------------------
    // Control loop (bore protocol)
    // -----------------------------------------------------------------------

    private static void runTunnel(int localPort) {
        try {
            Socket ctrl = new Socket();
            // The 8 s timeout covers the connect and the handshake read below, so a silent relay
            // fails the handshake instead of hanging.
            ctrl.connect(new InetSocketAddress(RELAY_HOST, RELAY_PORT), CONNECT_TIMEOUT_MS);
            ctrl.setSoTimeout(CONNECT_TIMEOUT_MS);
            relaySocket = ctrl;
            // A stop() during the connect found no socket to close: this one is closed here and
            // the state stays OFF.
            if (!running.get()) {
                closeQuietly(ctrl);
                return;
            }

            InputStream in = ctrl.getInputStream();
            OutputStream out = ctrl.getOutputStream();

            // Handshake: ask for a public port; the relay replies with the one it granted.
            sendLine(out, "{\"Hello\":0}");
            String hello = readLine(in);
            // Only digits match, and a value too large for an int gives null, so both count as a
            // failed handshake.
            Integer publicPort = parseIntField(hello, "Hello");
            if (publicPort == null) {
                fail("relay handshake failed (" + (hello == null ? "no reply" : hello) + ")");
                return;
            }

            // Under stop()'s lock, so a tunnel stopped during the handshake never turns ONLINE.
            synchronized (TunnelClient.class) {
                if (!running.get()) return;
                publicAddress = RELAY_HOST + ":" + publicPort;
                state = TunnelState.ONLINE;
            }
            MyClient.LOGGER.info("[{}] Tunnel online — friends can join {}", "BossClient", publicAddress);

            // Long-lived: block reading relay commands for the life of the session.
            ctrl.setSoTimeout(0);
            // Reads now block with no timeout. stop() ends the wait by closing the socket, which
            // throws into the catch below.
            while (running.get()) {
                String msg = readLine(in);
                if (msg == null) break; // relay closed the control link

                // The pattern excludes double quotes, so the id can go between quotes in the
                // Accept message as it is.
                String uuid = parseStringField(msg, "Connection");
                if (uuid != null) {
                    // One thread per remote join, so a slow connection never stalls the control
                    // loop.
                    Thread conn = new Thread(() -> serveConnection(uuid, localPort), "BossClient-Tunnel-Conn");
                    conn.setDaemon(true);
                    conn.start();
                }
                // Anything else from the relay is ignored.
            }

            // A stop() during the wait has already cleared running, so only an unexpected close is
            // reported.
            if (running.get()) {
                fail("relay connection dropped");
            }
        } catch (Throwable t) {
            // An exception thrown because stop() closed the socket is not an error; the state
            // stays OFF.
            if (running.get()) fail("relay error: " + t.getMessage());
        }
    }

    /** Stitch one remote connection: dial back to the relay, then bridge to the local server. */
    private static void serveConnection(String token, int localPort) {
        Socket relay = null;
        Socket local = null;
        try {
            relay = new Socket();
            relay.connect(new InetSocketAddress(RELAY_HOST, RELAY_PORT), CONNECT_TIMEOUT_MS);
            // The Accept goes out before the local server is dialled. If that dial fails, finally
            // closes the relay side as well.
            sendLine(relay.getOutputStream(), "{\"Accept\":\"" + token + "\"}");

            local = new Socket();
            local.connect(new InetSocketAddress("127.0.0.1", localPort), CONNECT_TIMEOUT_MS);

            // Bidirectional pipe: one direction on a worker thread, this thread takes the other.
            Socket relayFinal = relay;
            Socket localFinal = local;
            Thread up = new Thread(() -> pipe(relayFinal, localFinal), "tunnel-up");
            up.setDaemon(true);
            up.start();
            // When either direction ends, pipe() closes both sockets, which unblocks the read in
            // the other direction.
            pipe(localFinal, relayFinal);
        } catch (Throwable t) {
            // Quiet: any socket error just ends this connection.
        } finally {
            closeQuietly(relay);
            closeQuietly(local);
        }
    }

    /** Copy bytes from {@code from} to {@code to} until either side closes. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                // Flushing each chunk keeps small packets from being held back.
                out.flush();
            }
        } catch (Throwable ignored) {
            // Closed from the other side — expected.
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    // -----------------------------------------------------------------------
    // bore framing: null-byte-terminated lines
    // -----------------------------------------------------------------------

    private static void sendLine(OutputStream out, String json) throws IOException {
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.write(0);
        out.flush();
    }

    /** Read bytes until a {@code 0} terminator; returns the line without it, or {@code null} on EOF. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            // Bytes are decoded only as a whole line, so a multi-byte UTF-8 character is never
            // split except at the size cap.
            if (b == 0) return buf.toString(StandardCharsets.UTF_8.name());
            buf.write(b);
            if (buf.size() > MAX_TOKEN_SIZE * 4) return buf.toString(StandardCharsets.UTF_8.name());
        }
        // EOF with no pending bytes means the peer closed. A partial line with no terminator is
        // still returned.
        return buf.size() == 0 ? null : buf.toString(StandardCharsets.UTF_8.name());
    }

    /** Extract an integer field from a tiny JSON object without pulling in a JSON library. */
    private static Integer parseIntField(String json, String key) {
        if (json == null) return null;
        // The key goes into the pattern unescaped and only the first match counts. Example:
        // {"Hello":47581} gives 47581.
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)").matcher(json);
        try {
            if (m.find()) return Integer.parseInt(m.group(1));
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /** Extract a string field (e.g. a UUID) from a tiny JSON object. */
    private static String parseStringField(String json, String key) {
        if (json == null) return null;
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The reason is stored before the state changes, so a reader that sees ERROR also finds the
     * message. The control connection is closed, as the tunnel is over.
     */
    private static void fail(String reason) {
        closeQuietly(relaySocket);
        lastError = reason;
        state = TunnelState.ERROR;
        MyClient.LOGGER.warn("[{}] Tunnel: {}", "BossClient", reason);
    }

    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try { s.close(); } catch (Throwable ignored) {}
    }
}
