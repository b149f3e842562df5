// Stand-in for Minecraft 1.21.11 LanServerPinger.
package net.minecraft;

public class class_1133 extends Thread {
}
