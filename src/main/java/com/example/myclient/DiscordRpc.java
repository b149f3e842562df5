package com.example.myclient;

/**
 * Discord Rich Presence via Discord's local IPC (the custom {@link DiscordRpcClient}).
 * Self-contained — no JNI, no external jar. It writes a JSON presence payload over
 * the client's connection.
 *
 * <p>Handles failure gracefully: if Discord isn't reachable it retries periodically;
 * if the connection drops mid-session it reconnects.</p>
 *
 * <p>Shows the application name and logo, and optionally an elapsed-time counter.</p>
 *
 * <p><b>Setup required:</b> set {@link #CLIENT_ID} to your own numeric Discord
 * application "Client ID".</p>
 */
public class DiscordRpc extends HudElement {

    /** Your Discord application's numeric Client ID. */
    public static final String CLIENT_ID = "YOUR_DISCORD_CLIENT_ID";

    /** Image key uploaded as a Rich Presence asset in the dev portal. */
    private static final String IMAGE_KEY = "logo";

    /** Application name shown in the presence. */
    private static final String APP_NAME = "AcmeApp";

    /** Retry delays, in milliseconds. */
    private static final long REFRESH_DELAY_MS = 3_000L;
    /**
     * Used after a failed connect or an exception; a live connection refreshes every
     * REFRESH_DELAY_MS (3 s).
     */
    private static final long IDLE_DELAY_MS  = 5_000L;    // when Discord is unreachable or an update failed

    private final BooleanSetting showElapsed = addSetting(new BooleanSetting("Show Elapsed Time", true));

    /** Worker thread state. */
    private volatile boolean running = false;
    /**
     * Read and written only inside the synchronized start and stop methods.
     */
    private Thread worker;

    /** Manages Discord IPC. Created with the client id when the worker starts. */
    private DiscordRpcClient ipc;

    /** Session start (epoch millis) — drives the elapsed-time counter. */
    private volatile long startTime = 0L;

    public DiscordRpc() {
        super("DiscordRPC", "Discord RPC", "Shows your status on Discord (Rich Presence) via Discord's local IPC — no extra deps.", Category.MISC);
        showElapsed.setDescription("Show how long the current AcmeApp session has been running ('elapsed' timer)");
        setEnabled(true);
    }

    @Override
    public void onEnable() {
        // Reset on every enable, so the elapsed timer restarts after a toggle.
        startTime = System.currentTimeMillis();
        startWorker();
    }

    @Override
    public void onDisable() {
        stopWorker();
    }

    /** (Re)creates the Discord IPC client and spawns the presence thread. Idempotent. */
    private synchronized void startWorker() {
        // A live worker means nothing to do; a dead or null one is replaced along with a fresh IPC
        // client.
        if (worker != null && worker.isAlive()) return; // already running
        running = true;
        // Assigned before the thread starts so runLoop's capture sees this client.
        ipc = new DiscordRpcClient(CLIENT_ID);
        worker = new Thread(this::runLoop, "AcmeApp-DiscordRPC");
        worker.setDaemon(true);
        worker.start();
        MyClient.LOGGER.info("[DiscordRPC] Module enabled; presence worker started.");
    }

    /** Stops the presence thread and closes the IPC connection. Idempotent. */
    private synchronized void stopWorker() {
        running = false;
        if (worker != null) {
            // Interrupting makes the sleep throw so the loop exits without waiting out its delay;
            // running = false covers a worker caught mid-update.
            worker.interrupt();   // wake the worker from its sleep
            worker = null;
        }
        if (ipc != null) {
            // Only the field is cleared; the worker keeps its captured reference and exits on its
            // next loop check.
            ipc.disconnect();
            ipc = null;
        }
        MyClient.LOGGER.info("[DiscordRPC] Module disabled; presence worker stopped.");
    }

    private void runLoop() {
        // Capture the client that was created for this worker, so a later
        // stopWorker() (which nulls the field) can't NPE us.
        DiscordRpcClient client = ipc;

        while (running && !Thread.currentThread().isInterrupted()) {
            long wait = REFRESH_DELAY_MS;

            try {
                // Null when stopWorker ran before the thread read the field; the worker then exits
                // at once.
                if (client == null) {
                    return;
                } else if (!client.isConnected()) {
                    if (!client.connect()) {
                        // Discord not running yet → retry in a moment. (Avoids hammering.)
                        wait = IDLE_DELAY_MS;
                    } else if (!running) {
                        // stopWorker ran during the connect, before the pipe was stored, and closed
                        // nothing: the opened pipe is closed here.
                        client.disconnect();
                    } else {
                        // Connected → push a presence update right away.
                        client.setActivity(buildPresence());
                    }
                } else {
                    // Already connected → refresh the presence periodically.
                    client.setActivity(buildPresence());
                }
            } catch (Throwable t) {
                // The thread body must never die.
                MyClient.LOGGER.info("[DiscordRPC] Presence update hiccup: {}", t.toString());
                // Catching Throwable, Errors included, keeps the loop alive; the next attempt
                // waits the longer delay.
                wait = IDLE_DELAY_MS;
            }

            try {
                Thread.sleep(wait);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag before leaving the loop.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Builds the presence JSON payload sent to Discord. */
    private com.google.gson.JsonObject buildPresence() {
        com.google.gson.JsonObject obj = new com.google.gson.JsonObject();

        // Just the app's logo/text — no game or server status.
        obj.addProperty("details", APP_NAME);

        if (showElapsed.getValue()) {
            // Epoch seconds. Discord renders "elapsed X" from this.
            com.google.gson.JsonObject ts = new com.google.gson.JsonObject();
            // Seconds, not milliseconds: 90_500 ms becomes 90.
            ts.addProperty("start", startTime / 1000L);
            obj.add("timestamps", ts);
        }

        com.google.gson.JsonObject assets = new com.google.gson.JsonObject();
        assets.addProperty("large_image", IMAGE_KEY);
        assets.addProperty("large_text", APP_NAME);
        obj.add("assets", assets);

        return obj;
    }
}
