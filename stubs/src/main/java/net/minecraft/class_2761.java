// Stand-in for Minecraft 1.21.11 WorldTimeUpdateS2CPacket: the server sends one every 20 of its ticks.
package net.minecraft;

public final class class_2761 {
}
