// Stand-in for Minecraft 1.21.11 ServerList: the saved multiplayer servers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_641 {
    public final List<class_642> servers = new ArrayList<>();

    public int method_2984() { return servers.size(); }  // size
    public class_642 method_2982(int index) { return servers.get(index); }  // get
}
