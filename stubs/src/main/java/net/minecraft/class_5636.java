// Stand-in for Minecraft 1.21.11 CameraSubmersionType.
package net.minecraft;

public enum class_5636 {
    field_27885,  // LAVA
    field_27886,  // WATER
    field_60563,  // ATMOSPHERIC (1.21.6+)
    field_27888;  // NONE
}
