// Stand-in for Minecraft 1.21.11 Monster: marks hostile mobs.
package net.minecraft;

public interface class_1569 {
}
