// Stand-in for Minecraft 1.21.11 PlayerInventory: 41 slots (0-8 hotbar, 9-35 main, 36-39 feet/legs/chest/head, 40 off hand) and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] stacks = new class_1799[41];
    public int selectedSlot;

    public class_1661() { Arrays.fill(stacks, class_1799.EMPTY); }

    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.EMPTY; }  // getStack
    public int method_5439() { return stacks.length; }  // size
    public int method_67532() { return selectedSlot; }  // getSelectedSlot (1.21.5+; name unverified)
}
