// Stand-in for Minecraft 1.21.11 MouseInput record.
package net.minecraft;

public record class_11910(int comp_4801, int modifiers) {
}
