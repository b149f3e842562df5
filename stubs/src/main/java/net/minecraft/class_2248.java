// Stand-in for Minecraft 1.21.11 Block: a block's name, its mining tags and whether it needs a tool.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2248 {
    public final String name;
    public final Set<class_6862<class_2248>> tags = new HashSet<>();
    public boolean air;
    public boolean toolRequired;

    public class_2248(String name) { this.name = name; }

    public class_2561 method_9518() { return class_2561.method_43470(name); }  // getName (real returns MutableText class_5250)
}
