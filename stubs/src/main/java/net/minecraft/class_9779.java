// Stand-in for Minecraft 1.21.11 RenderTickCounter.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    /** The frame's partial tick (stand-in accessor). */
    float tickDelta();
}
