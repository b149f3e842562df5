// Stand-in for Minecraft 1.21.11 Input: the player's movement input of the current tick.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = class_10185.field_54098;  // playerInput
    protected class_241 field_55868 = class_241.field_1340;  // movementVector

    public class_744() {}  // needed: KeyboardInputMixin extends class_744

    public void method_3129() {}  // tick
}
