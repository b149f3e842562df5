// Stand-in for Minecraft 1.21.11 MobEntity.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
}
