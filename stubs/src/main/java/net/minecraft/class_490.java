// Stand-in for Minecraft 1.21.11 InventoryScreen: the player's inventory.
package net.minecraft;

public class class_490 extends class_465<class_1703> {
    public class_490(class_1703 handler) {
        super(handler, class_2561.method_43470("Inventory"));
    }
}
