// Stand-in for Minecraft 1.21.11 Camera: position and rotation set from the focused entity each frame.
package net.minecraft;

import java.util.Locale;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private boolean field_18719;  // thirdPerson
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();
    private class_1297 focusedEntity;
    /** What the camera is in (water, lava or none): set by the host, read by getSubmersionType. */
    public class_5636 submersion = class_5636.field_27888;

    protected void method_19327(double x, double y, double z) {  // setPos
        this.pos = new class_243(x, y, z);
    }

    protected void method_19325(float yaw, float pitch) {  // setRotation
        this.yaw = yaw;
        this.pitch = pitch;
        this.rotation.rotationYXZ((float) Math.PI - yaw * ((float) Math.PI / 180.0F), -pitch * ((float) Math.PI / 180.0F), 0.0F);
    }

    protected void method_19324(float x, float y, float z) {  // moveBy (along the view: x forward, y up, z left)
        Vector3f offset = new Vector3f(z, y, -x).rotate(rotation);
        method_19327(pos.field_1352 + offset.x, pos.field_1351 + offset.y, pos.field_1350 + offset.z);
    }

    /**
     * Returns the distance unchanged, where the game shortens it so the camera stops before
     * blocks.
     */
    private float method_19318(float desiredDistance) {  // clipToSpace (no blocks to hit here)
        return desiredDistance;
    }

    /** update: follows the entity's eye; third person pulls back 4 blocks (front view turns round first). */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {  // update
        this.focusedEntity = focusedEntity;
        this.field_18719 = thirdPerson;
        // Uses the entity's current yaw and pitch, not ones blended by tickDelta as the game does.
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        class_243 eye = focusedEntity.method_5836(tickDelta);
        method_19327(eye.field_1352, eye.field_1351, eye.field_1350);
        if (thirdPerson) {
            if (inverseView) method_19325(yaw + 180.0F, -pitch);
            method_19324(-method_19318(4.0F), 0.0F, 0.0F);
        }
    }

    public class_5636 method_19334() { return submersion; }  // getSubmersionType
    public Quaternionf method_23767() { return rotation; }  // getRotation
    public class_243 method_71156() { return pos; }  // camera position Vec3d (1.21.6+; Yarn name unverified, e.g. getCameraPos)

    public boolean thirdPerson() { return field_18719; }
    public class_1297 focusedEntity() { return focusedEntity; }

    /** The render-log line: "camera X Y Z yaw YAW pitch PITCH" (+ " third-person"). */
    public String describe() {
        return String.format(Locale.ROOT, "camera %.2f %.2f %.2f yaw %.1f pitch %.1f%s",
                pos.field_1352 + 0.0, pos.field_1351 + 0.0, pos.field_1350 + 0.0, yaw + 0.0F, pitch + 0.0F, field_18719 ? " third-person" : "");
    }
}
