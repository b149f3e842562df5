// Stand-in for Minecraft 1.21.11 CharInput record.
package net.minecraft;

public record class_11905(int comp_4793, int modifiers) {
}
