// Stand-in for Minecraft 1.21.11 IntegratedServer: the singleplayer world's server. Opened to LAN it listens on a real port, where a connection that sends a line with a name joins as that player.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.main.Console;

public class class_1132 implements java.util.concurrent.Executor {
    private static final String[] MODES = {"survival", "creative", "adventure"};
    private int field_5522 = -1;  // lanPort
    private class_1133 field_5519;  // lanPinger
    private final GameProfile host;
    private final class_3324 playerManager = new class_3324();
    private final class_3242 networkIo = new class_3242();
    private String motd = "A Minecraft Server";

    /** The host is the first player on the server. */
    public class_1132(GameProfile host) {
        this.host = host;
        playerManager.players.add(new class_3222(host));
    }

    public boolean method_3860() { return field_5522 > -1; }  // isRemote (opened to LAN)
    public int method_3756() { return field_5522; }  // getServerPort

    /**
     * The game mode and cheats flag are only printed, whereas the game applies both to the server
     * when it opens to LAN.
     */
    public boolean method_3763(class_1934 gameMode, boolean cheats, int port) {  // openToLan: false when the port can't be bound
        ServerSocket listener;
        try {
            listener = new ServerSocket(port);
        } catch (IOException e) {
            return false;
        }
        networkIo.listener = listener;
        Thread accepting = new Thread(() -> accept(listener), "Server Connections");
        accepting.setDaemon(true);
        accepting.start();
        networkIo.accepting = accepting;
        field_5522 = port;
        field_5519 = new class_1133();
        field_5519.start();
        Console.effect("LAN open on port " + port + ": " + MODES[gameMode.ordinal()] + ", cheats " + (cheats ? "on" : "off"));
        return true;
    }

    public void method_3834(String motd) { this.motd = motd; }  // setMotd
    public class_3324 method_3760() { return playerManager; }  // getPlayerManager
    public boolean method_19466(class_11560 player) { return player.name().equalsIgnoreCase(host.name()); }  // isHost (1.21.9+: PlayerConfigEntry)
    public class_3242 method_3787() { return networkIo; }  // getNetworkIo
    public int method_3788() { return playerManager.players.size(); }  // getCurrentPlayerCount
    public int method_3802() { return 8; }  // getMaxPlayerCount
    public String[] method_3858() { return playerManager.players.stream().map(p -> p.name).toArray(String[]::new); }  // getPlayerNames
    /**
     * Runs the task at once on the caller's thread, whereas the game's executor queues a task
     * given from another thread for the server thread.
     */
    public void execute(Runnable task) { task.run(); }  // from ThreadExecutor

    private void accept(ServerSocket listener) {
        try {
            while (true) {
                Socket socket = listener.accept();
                Thread connection = new Thread(() -> join(socket), "Server IO");
                connection.setDaemon(true);
                connection.start();
            }
        } catch (IOException closed) {
        }
    }

    /** The first line names the player, who is answered with the MOTD and stays until kicked or gone. */
    private void join(Socket socket) {
        class_3222 player = null;
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            String name = in.readLine();
            if (name == null) return;
            player = new class_3222(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
            player.field_13987.connection = reason -> {
                try {
                    out.write((reason + "\n").getBytes(StandardCharsets.UTF_8));
                    socket.close();
                } catch (IOException ignored) {
                }
            };
            playerManager.players.add(player);
            Console.effect(name + " joined the game");
            out.write((motd + "\n").getBytes(StandardCharsets.UTF_8));
            while (in.readLine() != null) {
            }
        } catch (IOException ignored) {
        } finally {
            if (player != null && playerManager.players.remove(player)) Console.effect(player.name + " left the game");
        }
    }
}
