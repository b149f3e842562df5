// Stand-in for Minecraft 1.21.11 TridentItem.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(String id, String name) { super(id, name); }
}
