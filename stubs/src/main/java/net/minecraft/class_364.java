// Stand-in for Minecraft 1.21.11 Element: what a screen hands its input to.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) { return false; }  // mouseClicked
    default boolean method_25404(class_11908 key) { return false; }  // keyPressed
    default boolean method_25400(class_11905 input) { return false; }  // charTyped
    default void method_25365(boolean focused) {}  // setFocused
}
