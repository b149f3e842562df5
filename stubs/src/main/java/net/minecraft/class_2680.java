// Stand-in for Minecraft 1.21.11 BlockState: a block placed in the world.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }  // getBlock
    public boolean method_26215() { return block.air; }  // isAir
    public boolean method_29291() { return block.toolRequired; }  // isToolRequired
    public boolean method_26164(class_6862<class_2248> tag) { return block.tags.contains(tag); }  // isIn
}
