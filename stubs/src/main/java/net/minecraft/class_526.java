// Stand-in for Minecraft 1.21.11 SelectWorldScreen.
package net.minecraft;

public class class_526 extends class_437 {
    private final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
        this.parent = parent;
    }

    public void method_25419() { field_22787.method_1507(parent); }
}
