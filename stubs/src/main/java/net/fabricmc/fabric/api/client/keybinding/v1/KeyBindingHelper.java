// Stand-in for Fabric API's KeyBindingHelper: registered bindings join the game's options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        // Duplicates pass here; Fabric throws on them.
        REGISTERED.add(binding);
        return binding;
    }
}
