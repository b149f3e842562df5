// Stand-in for Minecraft 1.21.11 ParticlesMode.
package net.minecraft;

public enum class_4066 {
    /**
     * No constants, unlike the game's three modes.
     */
    ;
}
