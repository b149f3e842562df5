// Stand-in for Minecraft 1.21.11 Slot: one slot of an inventory, placed on its screen.
package net.minecraft;

public class class_1735 {
    private final class_1661 inventory;
    private final int index;
    public final int field_7873;  // x (final in MC)
    public final int field_7872;  // y (final in MC)

    public class_1735(class_1661 inventory, int index, int x, int y) {  // real inventory type: Inventory class_1263
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return inventory.method_5438(index); }  // getStack
    public boolean method_7681() { return !method_7677().method_7960(); }  // hasStack
    public boolean method_7682() { return true; }  // isEnabled
}
