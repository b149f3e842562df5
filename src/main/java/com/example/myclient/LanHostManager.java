package com.example.myclient;

import com.example.myclient.mixin.IntegratedServerAccessor;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_1133;
import net.minecraft.class_11560;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/**
 * "Host a Game" logic.
 *
 * {@link #startHosting} opens the integrated server to LAN (a real port) and
 * starts {@link TunnelClient}, which publishes that port through a relay tunnel.
 * {@link #stopHosting} disconnects guests, closes the LAN port and stops the relay.
 */
public final class LanHostManager {

    /**
     * Lifecycle shown by the UI. Only setError sets ERROR, and ERROR stays until the next start or
     * stop.
     */
    public enum HostState { STOPPED, STARTING, HOSTING, ERROR }

    /**
     * Volatile because the UI getters may read these from a different thread than the one writing
     * them.
     */
    private static volatile HostState state = HostState.STOPPED;
    private static volatile String lastError = "";
    /**
     * Holds 25565 until hosting starts. stopHosting does not reset it, so it keeps the last hosted
     * port.
     */
    private static volatile int port = 25565;
    /**
     * Empty until announceOpened runs. getLanAddress returns "" while this is blank.
     */
    private static volatile String address = "";   // detected LAN IP, for display

    private LanHostManager() {}

    /**
     * Host the currently loaded singleplayer world to LAN and start the relay tunnel.
     *
     * @param requestedPort LAN port the world listens on; 0 or less -> 25565
     * @param gameMode      how joiners arrive; null -> survival default
     * @param allowCheats   whether cheats are allowed for joiners
     * @param motd          MOTD set on the server (ignored when blank)
     * @return true on success, false with {@link #getLastError()} set otherwise
     */
    public static boolean startHosting(int requestedPort, class_1934 gameMode, boolean allowCheats, String motd) {
        class_310 mc = class_310.method_1551();
        class_1132 srv = mc.method_1576();

        if (srv == null) {
            setError("Load a singleplayer world first, then start hosting.");
            return false;
        }

        // Already open to LAN — just start the relay tunnel for it
        // instead of asking it to open again.
        if (srv.method_3860()) {
            // Taken from the server rather than requestedPort, because the world was already
            // opened with whatever port it got then.
            port = srv.method_3756();
            state = HostState.HOSTING;
            // The relay is started again even though the LAN side was already open.
            announceOpened(motd, srv);
            return true;
        }

        // STARTING lasts only for the open call. Every exit below replaces it with HOSTING or
        // ERROR.
        state = HostState.STARTING;
        boolean ok;
        try {
            // A port of 0 or less maps to 25565. Any Throwable goes through setError, so the state
            // never stays at STARTING.
            ok = srv.method_3763(
                    gameMode == null ? class_1934.field_9215 : gameMode,
                    allowCheats,
                    requestedPort > 0 ? requestedPort : 25565);
        } catch (Throwable t) {
            setError("openToLan failed: " + t.getMessage());
            return false;
        }
        if (!ok) {
            setError("Couldn't open to LAN — the port may be in use. Try a different port.");
            return false;
        }

        // Read back from the server instead of trusting requestedPort.
        port = srv.method_3756();
        state = HostState.HOSTING;
        announceOpened(motd, srv);
        return true;
    }

    /** Once the server is open to LAN: set the MOTD, snap the detected
     *  LAN address, and start publishing the port through the relay tunnel. */
    private static void announceOpened(String motd, class_1132 srv) {
        // A MOTD failure is swallowed so it cannot block the address detection or the tunnel start
        // below.
        try {
            if (motd != null && !motd.isBlank()) srv.method_3834(motd);
        } catch (Throwable ignored) {}
        address = LanHostManager.detectLocalAddress();
        // Must run after port is set, since it publishes that value.
        TunnelClient.start(port);
        MyClient.LOGGER.info("[{}] Host: opened to LAN on port {}; starting relay tunnel", "BossClient", port);
    }

    /** Stop hosting, disconnect guests and close the LAN port. Safe to call anytime.
     *  Kicks guests, stops the LAN pinger, stops the server's network listener
     *  and resets the cached LAN port, then takes the relay down. */
    public static void stopHosting() {
        // Captured only for the log line. The port field itself is not cleared.
        int wasPort = port;
        class_310 mc = class_310.method_1551();
        class_1132 srv = mc.method_1576();
        if (srv != null) {
            // 1. Disconnect every connected player except the host.
            try {
                // The kick is queued through the server's execute rather than run here. Each stage
                // below has its own try, so one failure does not skip the rest.
                srv.execute(() -> {
                    try {
                        // Iterates a copy so disconnecting players cannot change the list being
                        // walked.
                        for (class_3222 p : new ArrayList<>(srv.method_3760().method_14571())) {
                            if (!srv.method_19466(new class_11560(p.method_7334()))) {
                                p.field_13987.method_52396(class_2561.method_43470("The host stopped hosting."));
                            }
                        }
                    } catch (Throwable ignored) {}
                });
            } catch (Throwable ignored) {}
            // 2. Stop the LAN-discovery pinger thread and clear its field.
            try {
                IntegratedServerAccessor acc = (IntegratedServerAccessor) srv;
                class_1133 pinger = acc.getLanPinger();
                // Interrupt first, then clear the field so the server no longer holds the stopped
                // thread.
                if (pinger != null) { pinger.interrupt(); acc.setLanPinger(null); }
            } catch (Throwable ignored) {}
            // 3. Stop the server's network listener so the port frees.
            try { srv.method_3787().method_14356(); } catch (Throwable ignored) {}
            // 4. Reset the cached LAN port.
            try { ((IntegratedServerAccessor) srv).setLanPort(-1); } catch (Throwable ignored) {}
        }
        // Runs even with no server loaded, so the relay is always taken down.
        TunnelClient.stop();
        state = HostState.STOPPED;
        MyClient.LOGGER.info("[{}] Host: stopped — LAN closed, relay down, port {} freed.", "BossClient", wasPort);
    }

    /** Best-effort detection of this machine's LAN IP (used for display only). */
    private static String detectLocalAddress() {
        try (DatagramSocket s = new DatagramSocket()) {
            // Connecting a UDP socket sends no packet. It only makes the OS pick the outgoing
            // interface, whose address is read next.
            s.connect(InetAddress.getByName(System.getProperty("myclient.lanProbe", "8.8.8.8")), 10002);
            String a = s.getLocalAddress().getHostAddress();
            if (a != null && !a.equals("0.0.0.0")) return a;
        } catch (Throwable ignored) {}
        // Falls back to the host-name lookup, then to loopback. This method never throws.
        try { return InetAddress.getLocalHost().getHostAddress(); }
        catch (Throwable ignored) { return "127.0.0.1"; }
    }

    private static void setError(String msg) {
        lastError = msg;
        state = HostState.ERROR;
        MyClient.LOGGER.warn("[{}] Host: {}", "BossClient", msg);
    }

    // --- Getters for the UI ----------------------------------------------

    public static HostState getState() { return state; }
    /** True while the singleplayer server reports published. */
    public static boolean isHosting() {
        class_310 mc = class_310.method_1551();
        class_1132 srv = mc.method_1576();
        // Asks the server directly, so the result can differ from getState().
        return srv != null && srv.method_3860();
    }
    public static int getPort() { return port; }
    public static String getLastError() { return lastError; }

    /** Relay tunnel state — drives the host UI's connecting/ready display. */
    public static TunnelClient.TunnelState getRelayState() { return TunnelClient.getState(); }
    public static boolean isRelayActive() { return TunnelClient.isOnline(); }
    /** Error from the last relay attempt. */
    public static String getRelayError() { return TunnelClient.getLastError(); }

    /** This machine's detected LAN address (local + port) — direct LAN fallback. */
    public static String getLanAddress() { return address.isBlank() ? "" : address + ":" + port; }
    /** The relay address friends join with (valid once the tunnel is ready). */
    public static String getRelayPublicAddress() {
        // Empty while the tunnel is not online, so the UI never shows a half-ready address.
        return TunnelClient.isOnline() ? TunnelClient.getPublicAddress() : "";
    }

    public static int getMaxPlayers() {
        class_310 mc = class_310.method_1551();
        class_1132 srv = mc.method_1576();
        // Returns 0 both with no server and when the query throws.
        try { return srv == null ? 0 : srv.method_3802(); } catch (Throwable t) { return 0; }
    }

    public static int getOnlinePlayers() {
        class_310 mc = class_310.method_1551();
        class_1132 srv = mc.method_1576();
        try { return srv == null ? 0 : srv.method_3788(); } catch (Throwable t) { return 0; }
    }

    /** Connected player names (best-effort; empty list if unsupported). */
    public static List<String> getPlayerNames() {
        List<String> out = new ArrayList<>();
        class_310 mc = class_310.method_1551();
        class_1132 srv = mc.method_1576();
        // Never returns null. The list is empty without a server.
        if (srv == null) return out;
        try {
            String[] names = srv.method_3858();
            if (names != null) {
                // Null entries are skipped.
                for (String n : names) if (n != null) out.add(n);
            }
        } catch (Throwable ignored) {}
        return out;
    }
}
