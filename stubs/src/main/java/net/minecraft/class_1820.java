// Stand-in for Minecraft 1.21.11 ShearsItem.
package net.minecraft;

public class class_1820 extends class_1792 {
    public class_1820(String id, String name) { super(id, name); }
}
