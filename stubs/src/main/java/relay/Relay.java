// Stand-in for the public bore relay (bore.pub:7835) that TunnelClient publishes a hosted world through (system property myclient.relay).
package relay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A bore-protocol relay on 127.0.0.1. Run as {@code relay.Relay [PORT [PUBLIC_PORT]]} (default 7835;
 * the public port is any free one unless given). Each message is a JSON object ended by a 0 byte:
 * <ul>
 * <li>A control connection sends {@code {"Hello":0}} and gets {@code {"Hello":PORT}}, the public port
 * its visitors connect to ({@code {"Error":"port already in use"}} when it can't be opened). Closing
 * the control connection closes that port.</li>
 * <li>For each visitor the control connection gets {@code {"Connection":"ID"}}; a new connection that
 * sends {@code {"Accept":"ID"}} is then bridged to that visitor byte for byte.</li>
 * </ul>
 */
public final class Relay {
    private final ServerSocket control;
    private final int publicPort;
    private final Map<String, Socket> visitors = new ConcurrentHashMap<>();

    public Relay(int port, int publicPort) throws IOException {
        // Listens on the loopback address only, while bore's server accepts control connections on
        // all interfaces, so only local clients reach this relay.
        control = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.publicPort = publicPort;
    }

    public static void main(String[] args) throws IOException {
        Relay relay = new Relay(args.length > 0 ? Integer.parseInt(args[0]) : 7835, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("relay listening on 127.0.0.1:" + relay.control.getLocalPort());
        relay.run();
    }

    /** Serves connections until the relay is closed. */
    public void run() {
        try {
            while (true) {
                Socket socket = control.accept();
                start(() -> serve(socket));
            }
        } catch (IOException closed) {
        }
    }

    public void close() throws IOException {
        control.close();
    }

    private void serve(Socket socket) {
        try {
            String line = read(socket.getInputStream());
            JsonObject message = line == null ? new JsonObject() : JsonParser.parseString(line).getAsJsonObject();
            if (message.has("Hello")) {
                tunnel(socket, message.get("Hello").getAsInt());
            } else if (message.has("Accept")) {
                Socket visitor = visitors.remove(message.get("Accept").getAsString());
                if (visitor == null) {
                    send(socket, "{\"Error\":\"missing connection\"}");
                    socket.close();
                    return;
                }
                start(() -> pipe(visitor, socket));
                pipe(socket, visitor);
            } else {
                send(socket, "{\"Error\":\"unexpected message\"}");
                socket.close();
            }
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
        }
    }

    /** Opens the public port, announces each visitor on the control connection, and closes the port when it ends. */
    private void tunnel(Socket socket, int requested) throws IOException {
        ServerSocket listener;
        try {
            // No authentication challenge and no port-range check come before the port opens,
            // unlike bore's server; a request for port 0 takes publicPort, which is itself any
            // free port when 0.
            listener = new ServerSocket(requested != 0 ? requested : publicPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            send(socket, "{\"Error\":\"port already in use\"}");
            socket.close();
            return;
        }
        send(socket, "{\"Hello\":" + listener.getLocalPort() + "}");
        start(() -> {
            try {
                while (true) {
                    Socket visitor = listener.accept();
                    String id = UUID.randomUUID().toString();
                    // An unaccepted visitor stays in the map until some connection accepts it,
                    // while bore's server drops it after a short timeout.
                    visitors.put(id, visitor);
                    send(socket, "{\"Connection\":\"" + id + "\"}");
                }
            } catch (IOException closed) {
            }
        });
        try (listener; socket) {
            // The control connection only waits here for the client to close it; unlike bore's
            // server, this stub never sends Heartbeat messages.
            while (socket.getInputStream().read() != -1) {
            }
        }
    }

    private static void send(Socket socket, String json) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.write(0);
            out.flush();
        }
    }

    /** One message up to its 0 byte; null when the connection ends first. */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            if (b == 0) return buf.toString(StandardCharsets.UTF_8);
            buf.write(b);
        }
        return null;
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "relay");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
