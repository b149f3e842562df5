// Stand-in for Minecraft 1.21.11 DataComponentTypes: the components the mod tests for.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9288> field_49622 = new class_9331<>() {};  // CONTAINER
    public static final class_9331<?> field_50075 = new class_9331<Object>() {};  // FOOD
    public static final class_9331<?> field_53964 = new class_9331<Object>() {};  // CONSUMABLE
    public static final class_9331<?> field_54196 = new class_9331<Object>() {};  // EQUIPPABLE
}
