// Stand-in for Minecraft 1.21.11 ConfirmLinkScreen: Yes and No hand the answer to the callback.
package net.minecraft;

public class class_407 extends class_437 {
    private final BooleanConsumer callback;
    private final String link;

    /**
     * trusted is ignored; the game shows an extra warning line for links it does not trust.
     */
    public class_407(class_407.BooleanConsumer callback, String link, boolean trusted) {
        super(class_2561.method_43470("Open link?"));
        this.callback = callback;
        this.link = link;
    }

    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Yes"), b -> callback.accept(true)).method_46434(field_22789 / 2 - 155, field_22790 / 2 + 20, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Copy to Clipboard"), b -> field_22787.field_1774.method_1455(link)).method_46434(field_22789 / 2 - 50, field_22790 / 2 + 20, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("No"), b -> callback.accept(false)).method_46434(field_22789 / 2 + 55, field_22790 / 2 + 20, 100, 20).method_46431());
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, class_2561.method_43470("Do you want to open the following website?"), field_22789 / 2, field_22790 / 2 - 30, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43470(link), field_22789 / 2, field_22790 / 2 - 10, 0xFFFFFF55);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    public static interface BooleanConsumer {
        void accept(boolean value);
    }
}
