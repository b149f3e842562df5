// Stand-in for Minecraft 1.21.11 BlockItem.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(String id, String name) { super(id, name); }
}
