// Stand-in for Minecraft 1.21.11 Hand.
package net.minecraft;

public enum class_1268 {
    field_5808,  // MAIN_HAND
    field_5810;  // OFF_HAND (for the held-item renderer's second hand)
}
