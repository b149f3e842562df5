// Stand-in for Minecraft 1.21.11 Entity: position, rotation, motion, size and name, set by the console's world commands.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public int id;
    public String name = "Entity";
    public UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public float yaw, pitch, bodyYaw, headYaw;
    public float height = 1.8F, eyeHeight = 1.62F;
    public class_243 velocity = class_243.field_1353;
    public boolean sneaking, sprinting;

    /** One game tick of this entity. */
    public void tick() {}

    public double method_23317() { return x; }  // getX
    public double method_23318() { return y; }  // getY
    public double method_23321() { return z; }  // getZ
    public int method_31477() { return (int) Math.floor(x); }  // getBlockX
    public int method_31478() { return (int) Math.floor(y); }  // getBlockY
    public int method_31479() { return (int) Math.floor(z); }  // getBlockZ
    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }  // getBlockPos
    public class_243 method_73189() { return new class_243(x, y, z); }  // entity position as Vec3d (1.21.9+; Yarn name unverified, e.g. getEntityPos)
    /**
     * The eye height is a fixed field, so sneaking does not lower it as in the game.
     */
    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }  // getEyePos
    /**
     * tickDelta is ignored and the current eye position is returned, whereas the game interpolates
     * from the previous tick's position.
     */
    public class_243 method_5836(float tickDelta) { return method_33571(); }  // getCameraPosVec
    public class_243 method_18798() { return velocity; }  // getVelocity
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }  // setVelocity

    public void method_5814(double x, double y, double z) {  // setPosition
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_17682() { return height; }  // getHeight
    public float method_36454() { return yaw; }  // getYaw
    public float method_36455() { return pitch; }  // getPitch
    public void method_36456(float yaw) { this.yaw = yaw; }  // setYaw
    public void method_36457(float pitch) { this.pitch = pitch; }  // setPitch
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }  // setBodyYaw
    public void method_5847(float headYaw) { this.headYaw = headYaw; }  // setHeadYaw
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }  // setSprinting
    public boolean method_5624() { return sprinting; }  // isSprinting
    public boolean method_5715() { return sneaking; }  // isSneaking

    public class_2350 method_5735() {  // getHorizontalFacing
        return switch ((int) Math.floor(yaw / 90.0D + 0.5D) & 3) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }

    public int method_5628() { return id; }  // getId
    public UUID method_5667() { return uuid; }  // getUuid
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }  // distanceTo

    public double method_5858(class_1297 other) {  // squaredDistanceTo
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2561 method_5477() { return class_2561.method_43470(name); }  // getName

    public void method_5872(double cursorDeltaX, double cursorDeltaY) {  // changeLookDirection (mixin target)
        method_36457(class_3532.method_15363(pitch + (float) cursorDeltaY * 0.15F, -90.0F, 90.0F));
        method_36456(yaw + (float) cursorDeltaX * 0.15F);
    }
}
