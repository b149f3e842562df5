// Stand-in for Minecraft 1.21.11 StatusEffect: an effect's name and colour.
package net.minecraft;

public class class_1291 {
    private final String name;
    private final int color;

    public class_1291(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public int method_5556() { return color; }  // getColor
    /**
     * Literal text here; the game's name is translatable.
     */
    public class_2561 method_5560() { return class_2561.method_43470(name); }  // getName
}
