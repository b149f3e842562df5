// Stand-in for Minecraft 1.21.11 Registries: the item registry names each item by its id; sound events carry their own.
package net.minecraft;

public class class_7923 {
    /**
     * Gives null for every sound, unlike the game's registry.
     */
    public static final class_2378<class_3414> field_41172 = sound -> null;  // SOUND_EVENT
    public static final class_2378<class_1792> field_41178 = item -> class_2960.method_60655(  // ITEM (real type DefaultedRegistry class_7922<class_1792>)
            item.id.substring(0, item.id.indexOf(':')), item.id.substring(item.id.indexOf(':') + 1));
}
