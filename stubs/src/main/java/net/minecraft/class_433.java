// Stand-in for Minecraft 1.21.11 GameMenuScreen: the pause menu.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) { super(class_2561.method_43470("Game Menu")); }

    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), b -> field_22787.method_1507(null)).method_46434(field_22789 / 2 - 102, field_22790 / 4 + 24, 204, 20).method_46431());
        // Does nothing here; the game opens the options screen.
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> {}).method_46434(field_22789 / 2 - 102, field_22790 / 4 + 96, 98, 20).method_46431());
    }
}
