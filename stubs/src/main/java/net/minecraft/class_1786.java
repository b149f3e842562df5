// Stand-in for Minecraft 1.21.11 FlintAndSteelItem.
package net.minecraft;

public class class_1786 extends class_1792 {
    public class_1786(String id, String name) { super(id, name); }
}
