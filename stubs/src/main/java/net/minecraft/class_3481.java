// Stand-in for Minecraft 1.21.11 BlockTags: the mining tags.
package net.minecraft;

/**
 * Only the four mining tags are here; Minecraft's BlockTags defines many more.
 */
public final class class_3481 {
    public static final class_6862<class_2248> field_33713 = new class_6862<>("minecraft:mineable/axe");  // AXE_MINEABLE
    public static final class_6862<class_2248> field_33714 = new class_6862<>("minecraft:mineable/hoe");  // HOE_MINEABLE
    public static final class_6862<class_2248> field_33715 = new class_6862<>("minecraft:mineable/pickaxe");  // PICKAXE_MINEABLE
    public static final class_6862<class_2248> field_33716 = new class_6862<>("minecraft:mineable/shovel");  // SHOVEL_MINEABLE
}
