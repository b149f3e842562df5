// Stand-in for Minecraft 1.21.11 CameraRenderState.
package net.minecraft;

public class class_12075 {
    /** The camera position this frame. */
    public class_243 pos = class_243.field_1353;
}
