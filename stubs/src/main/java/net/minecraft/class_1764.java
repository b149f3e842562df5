// Stand-in for Minecraft 1.21.11 CrossbowItem.
package net.minecraft;

public class class_1764 extends class_1811 {
    public class_1764(String id, String name) { super(id, name); }
}
