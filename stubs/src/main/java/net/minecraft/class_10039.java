// Stand-in for Minecraft 1.21.11 ItemEntityRenderState.
package net.minecraft;

public class class_10039 {
    /** The dropped stack, copied from the entity by the renderer. */
    public class_1799 stack;
}
