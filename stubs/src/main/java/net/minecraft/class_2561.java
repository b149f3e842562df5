// Stand-in for Minecraft 1.21.11 Text: plain literal text.
package net.minecraft;

public interface class_2561 {
    static class_2561 method_43470(String text) { return () -> text; }  // literal (real return type class_5250 MutableText)
    String getString();
}
