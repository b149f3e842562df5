// Stand-in for Minecraft 1.21.11 ItemDisplayContext.
package net.minecraft;

public enum class_811 {
    /**
     * No constants here, unlike the game's enum.
     */
    ;
}
