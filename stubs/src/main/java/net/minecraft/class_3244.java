// Stand-in for Minecraft 1.21.11 ServerPlayNetworkHandler: a server player's connection; kicking prints and tells the connection.
package net.minecraft;

import java.util.function.Consumer;
import net.minecraft.client.main.Console;

public class class_3244 {
    private final class_3222 player;
    public Consumer<String> connection;  // gets the kick message (the LAN side sends it and closes); set by the server

    public class_3244(class_3222 player) { this.player = player; }

    public void method_52396(class_2561 reason) {  // disconnect
        Console.effect("kicked " + player.name + ": " + reason.getString());
        if (connection != null) connection.accept(reason.getString());
    }
}
