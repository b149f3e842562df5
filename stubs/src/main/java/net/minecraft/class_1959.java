// Stand-in for Minecraft 1.21.11 Biome: only its key is read, through the world's biome entry.
package net.minecraft;

public final class class_1959 {
}
