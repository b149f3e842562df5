// Stand-in for Minecraft 1.21.11 ServerNetworkIo: the integrated server's listening LAN port.
package net.minecraft;

import java.io.Closeable;
import java.io.IOException;

public class class_3242 {
    public Closeable listener;  // the LAN port's server socket; set by the server
    public Thread accepting;  // the thread accepting on it

    public void method_14356() {  // stop
        try {
            if (listener != null) listener.close();
            if (accepting != null) accepting.join();  // as the game's stop, the port is free on return
        } catch (IOException | InterruptedException ignored) {
        }
    }
}
