// Stand-in for Minecraft 1.21.11 LanServerPinger: the thread that announces a world opened to LAN, until interrupted.
package net.minecraft;

public class class_1133 extends Thread {
    public class_1133() {
        super("LanServerPinger");
        setDaemon(true);
    }

    /**
     * Only sleeps; the game's pinger multicasts the world's MOTD and port.
     */
    public void run() {
        try {
            while (!isInterrupted()) sleep(1500L);
        } catch (InterruptedException ignored) {
        }
    }
}
