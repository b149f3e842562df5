// Stand-in for Minecraft 1.21.11 Registry<T>: gives the id of a registered value.
package net.minecraft;

public interface class_2378<T> {
    /**
     * This stub stores nothing, while Minecraft adds the value to the registry.
     */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { return value; }  // register
    class_2960 method_10221(T value);  // getId
}
