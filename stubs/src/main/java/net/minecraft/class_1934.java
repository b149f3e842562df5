// Stand-in for Minecraft 1.21.11 GameMode.
package net.minecraft;

/**
 * This stub has no spectator mode, which Minecraft's GameMode also has.
 */
public enum class_1934 {
    field_9215,  // SURVIVAL
    field_9220,  // CREATIVE
    field_9216;  // ADVENTURE
}
