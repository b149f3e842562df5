// Stand-in for Minecraft 1.21.11 ItemTags: the tool and armour tags.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = new class_6862<>("minecraft:swords");  // SWORDS
    public static final class_6862<class_1792> field_42612 = new class_6862<>("minecraft:axes");  // AXES
    public static final class_6862<class_1792> field_42613 = new class_6862<>("minecraft:hoes");  // HOES
    public static final class_6862<class_1792> field_42614 = new class_6862<>("minecraft:pickaxes");  // PICKAXES
    public static final class_6862<class_1792> field_42615 = new class_6862<>("minecraft:shovels");  // SHOVELS
    public static final class_6862<class_1792> field_48294 = new class_6862<>("minecraft:foot_armor");  // FOOT_ARMOR (declaration order; unverified)
    public static final class_6862<class_1792> field_48295 = new class_6862<>("minecraft:leg_armor");  // LEG_ARMOR (declaration order; unverified)
    public static final class_6862<class_1792> field_48296 = new class_6862<>("minecraft:chest_armor");  // CHEST_ARMOR (declaration order; unverified)
    public static final class_6862<class_1792> field_48297 = new class_6862<>("minecraft:head_armor");  // HEAD_ARMOR (declaration order; unverified)
}
