// Stand-in for Minecraft 1.21.11 SimpleOption<T>: a named value; a change is printed.
package net.minecraft;

import net.minecraft.client.main.Console;

public final class class_7172<T> {
    private final String key;
    private T value;

    public class_7172(String key, T value) { this.key = key; this.value = value; }

    public T method_41753() { return value; }  // getValue

    public void method_41748(T value) {  // setValue
        if (!value.equals(this.value)) Console.effect("option " + key + " = " + value);
        this.value = value;
    }
}
