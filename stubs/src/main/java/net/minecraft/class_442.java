// Stand-in for Minecraft 1.21.11 TitleScreen: its buttons, the logo and the splash text.
package net.minecraft;

public class class_442 extends class_437 {
    private final class_8020 logoDrawer = new class_8020(false);
    private final class_8519 splashText = new class_8519("Also try Terraria!");

    public class_442() { super(class_2561.method_43470("Title Screen")); }

    protected void method_25426() {  // init
        int y = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> field_22787.method_1507(new class_526(this))).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), b -> field_22787.method_1507(new class_500(this))).method_46434(field_22789 / 2 - 100, y + 24, 200, 20).method_46431());
        // Options, Quit Game and the two icon buttons below do nothing when pressed in this stub,
        // unlike Minecraft, where they open the options, language and accessibility screens or
        // stop the client.
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> {}).method_46434(field_22789 / 2 - 100, y + 72, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> {}).method_46434(field_22789 / 2 + 2, y + 72, 98, 20).method_46431());
        method_37063(new class_8662(field_22789 / 2 - 124, y + 72, 20, class_2561.method_43470("Language"), b -> {}) {});
        method_37063(new class_8662(field_22789 / 2 + 104, y + 72, 20, class_2561.method_43470("Accessibility"), b -> {}) {});
    }

    public boolean method_25422() { return false; }  // shouldCloseOnEsc

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {  // render
        this.method_57728(context, delta);
        logoDrawer.method_48209(context, field_22789, 1.0F);
        splashText.method_51453(context, field_22789, field_22793, 1.0F);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    protected void method_57728(class_332 context, float delta) {  // renderPanoramaBackground
        context.method_52706(class_10799.field_56883, class_2960.method_60656("panorama"), 0, 0, field_22789, field_22790);
    }
}
