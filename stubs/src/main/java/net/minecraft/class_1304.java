// Stand-in for Minecraft 1.21.11 EquipmentSlot: the four armour slots.
package net.minecraft;

/**
 * Only the armour slots; the game's enum also has hands and body.
 */
public enum class_1304 {
    field_6166,  // FEET
    field_6172,  // LEGS
    field_6174,  // CHEST
    field_6169;  // HEAD
}
