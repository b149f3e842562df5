package com.example.myclient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Minimal pure-Java Discord IPC (Rich Presence) client.
 *
 * <p>Discord's desktop client listens for local IPC connections on named pipes
 * of the form {@code \\.\pipe\discord-ipc-N} (N in 0..9). This class speaks the
 * binary framing protocol over such a pipe using {@link
 * java.io.RandomAccessFile} (which opens a Windows named pipe from the JVM
 * without native libraries):</p>
 *
 * <pre>
 *   [int32 LE opcode][int32 LE length][UTF-8 JSON payload]
 * </pre>
 *
 * Opcodes used: 0 = HANDSHAKE, 1 = FRAME, 2 = CLOSE.
 *
 * <p><b>Requirements / graceful failure:</b> the target machine must have the
 * Discord desktop app running. If the pipe is not found (e.g. Discord not
 * running, or on a non-Windows OS where named pipes do not exist),
 * {@link #connect()} returns {@code false}, logs an informational line,
 * and {@link #isConnected()} stays {@code false} so the caller can no-op. It
 * never throws to the caller.</p>
 *
 * <p>Presence updates go out with opcode FRAME as:</p>
 *
 * <pre>
 *   { "cmd": "SET_ACTIVITY",
 *     "args": { "pid": &lt;our pid&gt;, "activity": &lt;activity&gt; },
 *     "nonce": &lt;uuid&gt; }
 * </pre>
 */
public final class DiscordRpcClient {

    private static final int OP_HANDSHAKE = 0;
    private static final int OP_FRAME = 1;
    private static final int OP_CLOSE = 2;

    private final String clientId;

    /**
     * volatile so a change made on one thread is seen by the next connect, setActivity or
     * disconnect on another.
     */
    private volatile RandomAccessFile pipe;
    private volatile boolean connected;

    public DiscordRpcClient(String clientId) {
        // A null id becomes an empty client_id in the handshake instead of failing here.
        this.clientId = clientId == null ? "" : clientId;
    }

    /** @return true once a successful handshake has been completed. */
    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Opens the Discord IPC pipe and performs the handshake. Scans
     * {@code discord-ipc-0..9} for the first pipe that opens. Never throws.
     *
     * @return true if connected (or already connected); false if not on Windows,
     *         no pipe could be opened (Discord not running) or the handshake failed.
     */
    public boolean connect() {
        if (this.connected && this.pipe != null) {
            return true;
        }
        // Named-pipe IPC only exists on Windows in this build; gracefully no-op elsewhere.
        if (!isWindows()) {
            MyClient.LOGGER.info("[DiscordRPC] IPC is only supported on Windows in this build; Rich Presence disabled on this OS.");
            return false;
        }
        // Indices 0-9 are tried in order. One that fails to open is skipped, but the first one
        // that opens decides the outcome, even if its handshake fails.
        for (int i = 0; i <= 9; ++i) {
            String path = "\\\\.\\pipe\\discord-ipc-" + i;
            RandomAccessFile candidate;
            try {
                candidate = new RandomAccessFile(path, "rw");
            } catch (Throwable t) {
                // No pipe with this index; try the next one.
                continue;
            }
            try {
                // The field must be set before the handshake, since sendFrame and readFrame read
                // it.
                this.pipe = candidate;
                this.sendHandshake();
                // Consume the handshake response: a FRAME (READY); a CLOSE or error frame refuses.
                if (this.readFrame() != OP_FRAME) {
                    throw new IOException("handshake refused");
                }
                // Set only after the response frame was fully read; readFrame blocks until it
                // arrives.
                this.connected = true;
                MyClient.LOGGER.info("[DiscordRPC] Connected to Discord on {}", path);
                return true;
            } catch (Throwable t) {
                MyClient.LOGGER.info("[DiscordRPC] Handshake on {} failed: {}", path, t.toString());
                closeQuietly(candidate);
                this.pipe = null;
                this.connected = false;
                return false;
            }
        }
        MyClient.LOGGER.info("[DiscordRPC] No Discord IPC pipe found (discord-ipc-0..9). Is the Discord desktop app running?");
        return false;
    }

    /**
     * Sends a SET_ACTIVITY presence update.
     *
     * @param activity an activity JSON object, or {@code null} to clear the
     *                 activity.
     * @return true if the frame was written; false if not connected or the write
     *         failed (in which case {@link #isConnected()} is cleared).
     */
    public boolean setActivity(JsonObject activity) {
        if (!this.connected || this.pipe == null) {
            return false;
        }
        try {
            JsonObject args = new JsonObject();
            args.addProperty("pid", getProcessId());
            // Leaving out "activity" is how a null activity clears the presence.
            if (activity != null) {
                args.add("activity", activity);
            }

            JsonObject frame = new JsonObject();
            frame.addProperty("cmd", "SET_ACTIVITY");
            frame.add("args", args);
            // A fresh nonce per frame lets each request be told apart.
            frame.addProperty("nonce", UUID.randomUUID().toString());

            this.sendFrame(OP_FRAME, frame.toString());
            // Read the response (best-effort; errors are ignored).
            try {
                // A failed response read still returns true, because the frame itself was written.
                this.readFrame();
            } catch (Throwable ignored) {}
            return true;
        } catch (Throwable t) {
            MyClient.LOGGER.info("[DiscordRPC] SET_ACTIVITY failed ({}); marking disconnected.", t.toString());
            // Any write failure drops the pipe, so presence stays off until connect is called
            // again.
            this.connected = false;
            closeQuietly(this.pipe);
            this.pipe = null;
            return false;
        }
    }

    /**
     * Closes the pipe, sending a best-effort CLOSE frame first. Safe to call
     * repeatedly.
     */
    public void disconnect() {
        // Fields are cleared before any I/O, so other threads already see the client as
        // disconnected and a repeated call returns early.
        RandomAccessFile p = this.pipe;
        this.connected = false;
        this.pipe = null;
        if (p == null) {
            return;
        }
        try {
            writeFrame(p, OP_CLOSE, "{}");
        } catch (Throwable ignored) {}
        closeQuietly(p);
        MyClient.LOGGER.info("[DiscordRPC] Disconnected from Discord.");
    }

    // --- wire protocol ----------------------------------------------------

    private void sendHandshake() throws IOException {
        JsonObject handshake = new JsonObject();
        handshake.addProperty("v", 1);
        handshake.addProperty("client_id", this.clientId);
        this.sendFrame(OP_HANDSHAKE, handshake.toString());
    }

    private void sendFrame(int opcode, String json) throws IOException {
        if (this.pipe == null) {
            throw new IOException("pipe not open");
        }
        writeFrame(this.pipe, opcode, json);
    }

    private static void writeFrame(RandomAccessFile p, int opcode, String json) throws IOException {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        // The header is the opcode, then the payload length, each a little-endian int32; the
        // length counts UTF-8 bytes, not characters. The CLOSE frame "{}" is 02 00 00 00 02 00 00
        // 00 followed by its two payload bytes.
        ByteBuffer dataBuffer = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        dataBuffer.putInt(opcode);
        dataBuffer.putInt(payload.length);
        dataBuffer.put(payload);
        p.write(dataBuffer.array());
    }

    /** Reads one incoming frame (used for the handshake response / response drain); returns its opcode. */
    private int readFrame() throws IOException {
        if (this.pipe == null) {
            throw new IOException("pipe not open");
        }
        byte[] headerBuf = new byte[8];
        this.pipe.readFully(headerBuf);
        ByteBuffer header = ByteBuffer.wrap(headerBuf).order(ByteOrder.LITTLE_ENDIAN);
        int opcode = header.getInt();
        int length = header.getInt();
        // Rejects negative lengths and anything above 1 MiB before allocating the body buffer.
        if (length < 0 || length > 1048576) {
            throw new IOException("implausible IPC frame length: " + length);
        }
        // An empty body is valid; the header is consumed and nothing is parsed.
        if (length == 0) {
            return opcode;
        }
        byte[] body = new byte[length];
        this.pipe.readFully(body);
        // Bodies that are not JSON objects are ignored, and since the frame was read in full, the
        // stream stays aligned on the next header.
        try {
            JsonObject parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (parsed.has("evt") && !parsed.get("evt").isJsonNull()) {
                MyClient.LOGGER.info("[DiscordRPC] Received evt: {}", parsed.get("evt").getAsString());
            }
        } catch (Throwable ignored) {}
        return opcode;
    }

    // --- helpers ----------------------------------------------------------

    private static int getProcessId() {
        // The pid is a long, and this cast keeps only its low 32 bits.
        return (int) ProcessHandle.current().pid();
    }

    private static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().contains("win");
    }

    private static void closeQuietly(RandomAccessFile p) {
        if (p == null) {
            return;
        }
        try {
            p.close();
        } catch (Throwable ignored) {}
    }
}
