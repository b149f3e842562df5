// Stand-in for Minecraft 1.21.11 CommandRegistryAccess (a parameter type only).
package net.minecraft;

public interface class_7157 {
}
