// Stand-in for Minecraft 1.21.11 VertexConsumerProvider.
package net.minecraft;

public interface class_4597 {
}
