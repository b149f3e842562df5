// Stand-in for Minecraft 1.21.11 Items: the one item the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8288 = new class_1792("minecraft:totem_of_undying", "Totem of Undying");  // TOTEM_OF_UNDYING
}
