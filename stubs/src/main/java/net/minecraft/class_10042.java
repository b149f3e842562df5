// Stand-in for Minecraft 1.21.11 LivingEntityRenderState.
package net.minecraft;

public class class_10042 {
    public boolean field_53460;  // hurt
}
