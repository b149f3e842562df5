// Stand-in for Minecraft 1.21.11 ItemEntity: a dropped item stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1799 stack) {
        this.stack = stack;
        name = stack.item.name;
        height = 0.25F;
        eyeHeight = 0.2125F;
    }

    public class_1799 method_6983() { return stack; }  // getStack
}
