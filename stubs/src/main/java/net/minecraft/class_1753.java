// Stand-in for Minecraft 1.21.11 BowItem.
package net.minecraft;

public class class_1753 extends class_1811 {
    public class_1753(String id, String name) { super(id, name); }
}
