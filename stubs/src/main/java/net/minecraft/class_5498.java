// Stand-in for Minecraft 1.21.11 Perspective.
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665, field_26666;  // FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT
}
