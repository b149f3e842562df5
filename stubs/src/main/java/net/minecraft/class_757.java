// Stand-in for Minecraft 1.21.11 GameRenderer: the camera, FOV, hurt tilt and view bob, the hand and the floating item.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;
import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 camera = new class_4184();
    public final class_759 heldItemRenderer = new class_759();
    public final class_4603 overlayRenderer = new class_4603();
    public final class_758 fogRenderer = new class_758();
    private boolean handDrawn;

    public class_4184 method_19418() { return camera; }  // getCamera

    /** getFov: the FOV option (70 by default), narrowed by 6/7 in water or lava. */
    private float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {  // getFov
        float fov = 70.0F;
        if (changingFov) fov = class_310.method_1551().field_1690.method_41808().method_41753();
        class_5636 submersion = camera.method_19334();
        // Narrows by the full 6/7 every time, while Minecraft blends this factor toward 1 by the
        // FOV effect scale option.
        if (submersion == class_5636.field_27885 || submersion == class_5636.field_27886) fov *= 0.85714287F;
        return fov;
    }

    /** tiltViewWhenHurt: logs "hurt tilt DEGREES" while the player's hurt time runs. */
    private void method_3198(class_4587 matrices, float tickDelta) {  // tiltViewWhenHurt
        if (!(camera.focusedEntity() instanceof class_1309 entity)) return;
        float g = entity.hurtTime - tickDelta;
        if (g < 0.0F) return;
        g /= 10.0F;
        g = class_3532.method_15374(g * g * g * g * (float) Math.PI);
        float tilt = -g * 14.0F;
        // A single rotation here, while Minecraft also turns by the damage tilt yaw before and
        // after it and scales the tilt by its damage tilt option.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(tilt));
        Console.render(String.format(Locale.ROOT, "hurt tilt %.1f", tilt + 0.0F));
    }

    /** bobView: logs "view bob AMOUNT" (the stride, from the player's horizontal speed). */
    private void method_3186(class_4587 matrices, float tickDelta) {  // bobView
        if (!(camera.focusedEntity() instanceof class_1657 player)) return;
        float stride = (float) Math.min(0.1, player.method_18798().method_37267());
        // Only a downward shift by the capped speed, while Minecraft sways the view with
        // sine-based shifts and rotations from the walked distance.
        matrices.method_46416(0.0F, -stride, 0.0F);
        Console.render(String.format(Locale.ROOT, "view bob %.2f", stride));
    }

    /** renderHand: the first-person items, in first person only. */
    private void method_3172(float tickDelta, boolean sleeping, Matrix4f positionMatrix) {  // renderHand
        class_310 client = class_310.method_1551();
        if (client.field_1690.method_31044() != class_5498.field_26664 || sleeping || client.field_1724 == null) return;
        handDrawn = true;
        class_4587 matrices = new class_4587();
        heldItemRenderer.renderHands(tickDelta, matrices, null, client.field_1724, 15728880);
    }

    /** The FOV of this frame (GameRenderer.renderWorld's getFov(camera, tickDelta, true)). */
    public float fov(float tickDelta) {
        return this.method_3196(camera, tickDelta, true);
    }

    /** The view transforms of renderWorld: hurt tilt, then view bob. */
    public void applyViewEffects(class_4587 matrices, float tickDelta) {
        this.method_3198(matrices, tickDelta);
        this.method_3186(matrices, tickDelta);
    }

    /** Renders the hand; false when nothing was drawn (third person, or the render was skipped). */
    public boolean renderHand(float tickDelta, Matrix4f projection) {
        handDrawn = false;
        this.method_3172(tickDelta, false, projection);
        return handDrawn;
    }

    /** GameRenderer.tick: counts the floating item down. */
    public void tick() {
        overlayRenderer.tick();
    }
}
