// Stand-in for Minecraft 1.21.11 ClientPlayNetworkHandler: the connection's tab list and its world time packets.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    public final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public Collection<class_640> method_2880() { return playerList.values(); }  // getPlayerList
    public class_640 method_2871(UUID id) { return playerList.get(id); }  // getPlayerListEntry

    /**
     * Empty here, while Minecraft sets the client world's time from the packet.
     */
    public void method_11079(class_2761 packet) {}  // onWorldTimeUpdate (mixin target)
}
