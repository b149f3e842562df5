// Stand-in for Minecraft 1.21.11 RangedWeaponItem.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
    protected class_1811(String id, String name) { super(id, name); }
}
