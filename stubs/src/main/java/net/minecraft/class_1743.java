// Stand-in for Minecraft 1.21.11 AxeItem.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(String id, String name) { super(id, name); }
}
