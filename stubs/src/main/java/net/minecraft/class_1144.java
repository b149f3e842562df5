// Stand-in for Minecraft 1.21.11 SoundManager: a played sound is printed.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_1144 {
    public void method_4873(class_1109 sound) {  // play
        Console.effect(String.format("sound %s pitch %.2f volume %.2f", sound.sound().id(), sound.pitch(), sound.volume()));
    }
}
