// Stand-in for Minecraft 1.21.11 OrderedRenderCommandQueue.
package net.minecraft;

public interface class_11659 {
}
