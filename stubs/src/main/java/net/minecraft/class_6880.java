// Stand-in for Minecraft 1.21.11 RegistryEntry<T>: a value with its key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();  // value
    Optional<class_5321<T>> method_40230();  // getKey

    /** An entry holding its value and its key (null when it has none). */
    record Entry<T>(T value, class_5321<T> key) implements class_6880<T> {
        public T comp_349() { return value; }
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    }
}
