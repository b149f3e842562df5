// Stand-in for the friends backend that FriendService talks to (system property myclient.friends.url).
package friends;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory friends server on 127.0.0.1: players with presence, friend pairs and pending
 * requests. Run as {@code friends.FriendsServer [PORT]} (default 8787). Every call is a POST of a
 * JSON object whose {@code "player"} names the caller, who is registered on first sight:
 * <ul>
 * <li>{@code /sync {"player", "server"}}: presence (server address, null in menus); answers
 * {@code {"friends": [{"uuid", "name", "displayName", "online", "server"}], "incoming": [{"uuid",
 * "name", "displayName"}], "sent": [...]}}. Online means synced within the last 30 seconds.</li>
 * <li>{@code /request {"player", "to"}}: sends a request, or accepts theirs if they sent one.</li>
 * <li>{@code /respond {"player", "from", "accept"}}: accepts or declines a request.</li>
 * <li>{@code /remove {"player", "friend"}}: ends a friendship.</li>
 * </ul>
 * Actions answer {@code {"message": "..."}}; a refusal is a 4xx with {@code {"error": "..."}}.
 * Names match ignoring case. For example:
 * {@code curl -d '{"player":"Alex","to":"Steve"}' http://127.0.0.1:8787/request}
 */
public final class FriendsServer {
    private static final long ONLINE_MS = 30_000L;

    private static final class Player {
        final String uuid = UUID.randomUUID().toString();
        final String name;
        String server;
        long lastSeen;

        Player(String name) {
            this.name = name;
        }
    }

    private record Pair(String from, String to) {}

    private final Map<String, Player> players = new LinkedHashMap<>();
    // Friendships are stored both ways round; requests once, from sender to receiver.
    private final Set<Pair> friends = new LinkedHashSet<>();
    private final Set<Pair> requests = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        FriendsServer state = new FriendsServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", state::handle);
        server.start();
        System.out.println("friends server listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refusal(405, "Use POST");
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            if (!parsed.isJsonObject()) {
                throw new Refusal(400, "The body must be a JSON object");
            }
            JsonObject in = parsed.getAsJsonObject();
            synchronized (this) {
                reply = switch (exchange.getRequestURI().getPath()) {
                    case "/sync" -> sync(in);
                    case "/request" -> request(in);
                    case "/respond" -> respond(in);
                    case "/remove" -> remove(in);
                    default -> throw new Refusal(404, "No such call");
                };
            }
        } catch (Refusal refusal) {
            code = refusal.code;
            reply = new JsonObject();
            reply.addProperty("error", refusal.getMessage());
        } catch (RuntimeException exception) {
            code = 400;
            reply = new JsonObject();
            reply.addProperty("error", "Bad request: " + exception.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject sync(JsonObject in) throws Refusal {
        Player me = caller(in);
        JsonElement server = in.get("server");
        me.server = server != null && server.isJsonPrimitive() ? server.getAsString() : null;
        me.lastSeen = System.currentTimeMillis();

        String key = key(me.name);
        JsonArray friendList = new JsonArray();
        JsonArray incoming = new JsonArray();
        JsonArray sent = new JsonArray();
        for (Pair pair : friends) {
            if (pair.from.equals(key)) {
                Player friend = players.get(pair.to);
                boolean online = System.currentTimeMillis() - friend.lastSeen < ONLINE_MS;
                JsonObject entry = entry(friend);
                entry.addProperty("online", online);
                entry.addProperty("server", online ? friend.server : null);
                friendList.add(entry);
            }
        }
        for (Pair pair : requests) {
            if (pair.to.equals(key)) {
                incoming.add(entry(players.get(pair.from)));
            } else if (pair.from.equals(key)) {
                sent.add(entry(players.get(pair.to)));
            }
        }
        JsonObject out = new JsonObject();
        out.add("friends", friendList);
        out.add("incoming", incoming);
        out.add("sent", sent);
        return out;
    }

    private JsonObject request(JsonObject in) throws Refusal {
        Player me = caller(in);
        Player other = existing(in, "to");
        String a = key(me.name);
        String b = key(other.name);
        if (a.equals(b)) {
            throw new Refusal(400, "You can't add yourself");
        }
        if (friends.contains(new Pair(a, b))) {
            throw new Refusal(409, "Already friends with " + other.name);
        }
        if (requests.remove(new Pair(b, a))) {
            befriend(a, b);
            return message("You and " + other.name + " are now friends");
        }
        if (!requests.add(new Pair(a, b))) {
            throw new Refusal(409, "Request to " + other.name + " already sent");
        }
        return message("Friend request sent to " + other.name);
    }

    private JsonObject respond(JsonObject in) throws Refusal {
        Player me = caller(in);
        Player other = existing(in, "from");
        JsonElement accept = in.get("accept");
        if (!requests.remove(new Pair(key(other.name), key(me.name)))) {
            throw new Refusal(404, "No request from " + other.name);
        }
        if (accept != null && accept.isJsonPrimitive() && accept.getAsBoolean()) {
            befriend(key(me.name), key(other.name));
            return message("You and " + other.name + " are now friends");
        }
        return message("Declined " + other.name + "'s request");
    }

    private JsonObject remove(JsonObject in) throws Refusal {
        Player me = caller(in);
        Player other = existing(in, "friend");
        if (!friends.remove(new Pair(key(me.name), key(other.name)))) {
            throw new Refusal(404, other.name + " is not your friend");
        }
        friends.remove(new Pair(key(other.name), key(me.name)));
        return message("Removed " + other.name);
    }

    private void befriend(String a, String b) {
        friends.add(new Pair(a, b));
        friends.add(new Pair(b, a));
    }

    /** The calling player, registered under the spelling first seen. */
    private Player caller(JsonObject in) throws Refusal {
        String name = name(in, "player");
        return players.computeIfAbsent(key(name), k -> new Player(name));
    }

    /** A player named in the call, who must have called at least once. */
    private Player existing(JsonObject in, String field) throws Refusal {
        String name = name(in, field);
        Player player = players.get(key(name));
        if (player == null) {
            throw new Refusal(404, "No player named " + name);
        }
        return player;
    }

    private static String name(JsonObject in, String field) throws Refusal {
        JsonElement element = in.get(field);
        String name = element != null && element.isJsonPrimitive() ? element.getAsString().trim() : "";
        if (name.isEmpty()) {
            throw new Refusal(400, "Missing \"" + field + "\"");
        }
        return name;
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    private static JsonObject entry(Player player) {
        JsonObject entry = new JsonObject();
        entry.addProperty("uuid", player.uuid);
        entry.addProperty("name", player.name);
        entry.addProperty("displayName", player.name);
        return entry;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
