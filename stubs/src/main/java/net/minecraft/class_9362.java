// Stand-in for Minecraft 1.21.11 MaceItem.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362(String id, String name) { super(id, name); }
}
