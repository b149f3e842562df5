// Stand-in for Minecraft 1.21.11 PlayerManager: the players on the integrated server.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    public final List<class_3222> players = new CopyOnWriteArrayList<>();

    public List<class_3222> method_14571() { return players; }  // getPlayerList
}
