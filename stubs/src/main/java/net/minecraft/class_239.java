// Stand-in for Minecraft 1.21.11 HitResult: what the crosshair points at.
package net.minecraft;

public abstract class class_239 {
    public abstract class_239.class_240 method_17783();  // getType

    public static enum class_240 {
        field_1333,  // MISS
        field_1332,  // BLOCK
        field_1331;  // ENTITY
    }
}
