// Stand-in for Minecraft 1.21.11 ClientPlayerInteractionManager: sends the player's attacks.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_636 {
    public void method_2918(class_1657 player, class_1297 target) {  // attackEntity: the hit goes to the server; here only the cooldown restarts
        Console.effect("attack " + target.name);
        player.lastAttackedTicks = 0;
    }
}
