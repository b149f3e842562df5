// Stand-in for Minecraft 1.21.11 ComponentType<T>: the key of an item stack's data component.
package net.minecraft;

public interface class_9331<T> {
}
