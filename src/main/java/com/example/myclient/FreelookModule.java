/*
 * Keeps a separate view direction that the mouse turns while the player's own angles are left as
 * they are. Each onTick decides whether freelook should run, from the Freelook key, the Hold or
 * Toggle choice and whether looking is allowed, and acts only when that answer changes. Starting
 * copies the player's angles into the view and the anchor and can switch perspective; stopping
 * restores the perspective saved at the start. Mouse input arrives through the static onMouseMove,
 * which applies the optional Max Angle cap around the anchor. Other code reads the view through
 * the static getters and isActive.
 */
package com.example.myclient;

import net.minecraft.class_1657;
import net.minecraft.class_3532;
import net.minecraft.class_5498;
import net.minecraft.class_746;

/**
 * Freelook: look around freely while keeping your current movement direction,
 * and in third person the camera orbits your body a full 360°. The key only
 * rotates the camera view tracked here, not the player.
 */
public class FreelookModule extends HudElement {
    private static FreelookModule instance;

    private final ChoiceSetting activationSetting;
    private final BooleanSetting thirdPersonSetting;
    private final SliderSetting sensitivitySetting;
    private final SliderSetting maxAngleSetting;

    /**
     * active is whether the view is running, toggled is the Toggle-mode latch, and wasHeld is the
     * key state from the last tick, used to spot a fresh press.
     */
    private boolean active;
    private boolean toggled;
    private boolean wasHeld;

    private float yaw;
    private float pitch;
    private float anchorYaw;                 // heading captured on activation (0° / cap centre)
    private class_5498 savedPerspective;

    public FreelookModule() {
        super("Freelook", "Freelook", "Look around freely while you keep moving the same way. Hold the Freelook key (default Left Alt); in third person the camera orbits your body 360°. The view snaps back when you release.", Category.MOVEMENT);
        instance = this;

        activationSetting = addSetting(new ChoiceSetting("Activation", "Hold", "Hold", "Toggle"));
        thirdPersonSetting = addSetting(new BooleanSetting("Third Person", true));
        sensitivitySetting = addSetting(new SliderSetting("Sensitivity", 1.0, 0.1, 3.0, 0.05));
        maxAngleSetting = addSetting(new SliderSetting("Max Angle", 0.0, 0.0, 180.0, 5.0));

        activationSetting.setDescription("Hold = look while the key is held (snap back on release). Toggle = tap to lock, tap again to release.");
        thirdPersonSetting.setDescription("On = switch to third person and orbit your body a full 360° (see yourself, look behind). Off = first-person look-around from your eye.");
        sensitivitySetting.setDescription("Mouse sensitivity while looking around (1.0 = same as your game).");
        maxAngleSetting.setDescription("Limit how far the view can swing from your heading, in degrees (0 = unlimited / full 360°).");
    }

    @Override
    public void onDisable() {
        stopFreelook();
        toggled = false;
        wasHeld = false;
    }

    @Override
    public void onTick() {
        class_746 player = client.field_1724;
        // Losing the player clears the toggle latch too, so a locked view does not come back when
        // a world loads again.
        if (player == null) { stopFreelook(); toggled = false; wasHeld = false; return; }

        // In Toggle mode a blocked tick stops the view but keeps toggled, so the view starts again
        // once looking is allowed.
        boolean canLook = client.field_1755 == null && !FreecamModule.isActive();
        boolean held = KeyBindings.isFreelookHeld();

        boolean want;
        if (activationSetting.isSelected("Toggle")) {
            // The latch flips only on a new press, meaning held now but not on the last tick. A
            // press made while looking is blocked is ignored.
            if (held && !wasHeld && canLook) toggled = !toggled;
            want = toggled && canLook;
        } else {
            want = held && canLook;
        }
        // This is updated every tick in both modes, so switching to Toggle while the key is
        // already held does not count as a press.
        wasHeld = held;

        // Acting only on transitions means startFreelook runs once per session instead of
        // re-anchoring the view every tick.
        if (want && !active) startFreelook(player);
        else if (!want && active) stopFreelook();
    }

    private void startFreelook(class_1657 player) {
        yaw = player.method_36454();
        pitch = player.method_36455();
        anchorYaw = player.method_36454();
        // The perspective is saved only when it is switched, so stopFreelook restores nothing if
        // Third Person was off or field_1690 was missing.
        if (thirdPersonSetting.getValue() && client.field_1690 != null) {
            savedPerspective = client.field_1690.method_31044();
            client.field_1690.method_31043(class_5498.field_26665);
        }
        active = true;
    }

    private void stopFreelook() {
        if (savedPerspective != null && client.field_1690 != null) {
            client.field_1690.method_31043(savedPerspective);
        }
        // Cleared so that a later stop without a third-person start does not reapply an old
        // perspective.
        savedPerspective = null;
        active = false;
    }

    public static boolean isActive() {
        // Freecam takes priority: while it runs this reports false even if freelook is active.
        return instance != null && instance.isEnabled() && instance.active && !FreecamModule.isActive();
    }

    public static boolean isThirdPerson() {
        return instance != null && instance.thirdPersonSetting.getValue();
    }

    public static void onMouseMove(double dx, double dy) {
        if (instance == null) return;
        float sens = instance.sensitivitySetting.getFloatValue() * 0.15f;
        instance.yaw += (float) (dx * sens);
        instance.pitch = class_3532.method_15363(instance.pitch + (float) (dy * sens), -90f, 90f);
        // A Max Angle of 0 means no cap. Otherwise the offset from anchorYaw goes through
        // method_15393 and then method_15363 with ±cap, and is added back onto the anchor.
        float cap = instance.maxAngleSetting.getFloatValue();
        if (cap > 0) {
            float delta = class_3532.method_15393(instance.yaw - instance.anchorYaw);
            delta = class_3532.method_15363(delta, -cap, cap);
            instance.yaw = instance.anchorYaw + delta;
        }
        instance.yaw = class_3532.method_15393(instance.yaw);
    }

    public static float getYaw() { return instance == null ? 0f : instance.yaw; }
    public static float getPitch() { return instance == null ? 0f : instance.pitch; }
}
