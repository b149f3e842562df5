// Stand-in for Minecraft 1.21.11 SoundEvents: the three the mod plays.
package net.minecraft;

import java.util.Optional;

public class class_3417 {
    public static final class_3414 field_14627 = of("entity.player.levelup");
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");
    public static final class_6880<class_3414> field_15015 = new class_6880<>() {  // UI_BUTTON_CLICK
        public class_3414 comp_349() { return of("ui.button.click"); }
        // Gives no key, while the game's registered entry has one.
        public Optional<class_5321<class_3414>> method_40230() { return Optional.empty(); }
    };

    private static class_3414 of(String path) { return new class_3414(class_2960.method_60656(path)); }
}
