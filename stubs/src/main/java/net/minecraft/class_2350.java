// Stand-in for Minecraft 1.21.11 Direction: the four horizontal directions the mod switches over.
package net.minecraft;

/**
 * This stub leaves out up and down; Minecraft's Direction also has them.
 */
public enum class_2350 {
    field_11043,  // NORTH
    field_11035,  // SOUTH
    field_11039,  // WEST
    field_11034;  // EAST
}
