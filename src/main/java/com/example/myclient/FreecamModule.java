/*
 * Runs a detached camera whose position and angles live in this module, while the real player is
 * held at the pose recorded when the module is enabled. onEnable seeds the camera from the player
 * and records that pose. Each onTick first copies position into previousPosition, re-pins the
 * player, then reads the movement keys and moves the camera, either freely or axis by axis against
 * solid blocks. Turning arrives separately through the static onMouseMove. Other code reads the
 * camera through the static getters, and getLerpedPosition hands tickDelta, previousPosition and
 * position to a class_3532 helper.
 */
package com.example.myclient;

import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_746;

public class FreecamModule extends HudElement {
    /**
     * Set by the constructor and read by every static method, which falls back to a zero vector, a
     * zero angle or a fixed default while it is still null.
     */
    private static FreecamModule instance;

    private final SliderSetting speedSetting;
    private final SliderSetting sensitivitySetting;
    private final SliderSetting sprintMultiplierSetting;
    private final BooleanSetting followLookSetting;
    private final BooleanSetting collideSetting;
    private final BooleanSetting verticalKeysSetting;

    /**
     * position is this tick's camera point and previousPosition the point one tick earlier;
     * getLerpedPosition uses the pair to place the camera between ticks.
     */
    private class_243 position = class_243.field_1353;
    private class_243 previousPosition = class_243.field_1353;
    /**
     * Camera angles in degrees, changed only by onMouseMove and seeded from the player in
     * onEnable.
     */
    private float yaw;
    private float pitch;

    // The player's real state, captured on enable and held frozen for the
    // whole session so the real player body never moves.
    private class_243 savedPosition = class_243.field_1353;
    private float savedYaw;
    private float savedPitch;

    public FreecamModule() {
        super("Freecam", "Freecam", "Detached free-fly camera — leave your body and orbit your standing player. The player never moves.", Category.MOVEMENT);
        instance = this;

        // Every setting is read fresh on each tick or mouse event, so slider changes take effect
        // at once without re-enabling.
        speedSetting = addSetting(new SliderSetting("Speed", 1.5, 0.2, 5.0, 0.1));
        sensitivitySetting = addSetting(new SliderSetting("Sensitivity", 1.0, 0.1, 3.0, 0.05));
        sprintMultiplierSetting = addSetting(new SliderSetting("Sprint Multiplier", 2.5, 1.0, 6.0, 0.1));
        followLookSetting = addSetting(new BooleanSetting("Follow Look", true));
        collideSetting = addSetting(new BooleanSetting("Collide", true));
        verticalKeysSetting = addSetting(new BooleanSetting("Vertical Keys", true));

        speedSetting.setDescription("How fast the camera flies (blocks per tick).");
        sensitivitySetting.setDescription("Mouse sensitivity for turning the freecam (1.0 = same as your game).");
        sprintMultiplierSetting.setDescription("Hold the Sprint key to fly this many times faster.");
        followLookSetting.setDescription("Forward/back follow where you look (fly up when looking up), like a spectator. Off = flat fly at a steady altitude.");
        collideSetting.setDescription("Stop the camera at solid blocks. Off = clip through walls.");
        verticalKeysSetting.setDescription("Use Jump / Sneak to fly the camera straight up and down.");
    }

    @Override
    public void onEnable() {
        class_1657 player = client.field_1724;
        // Without a player there is nothing to detach from, so the module switches itself back off
        // rather than starting from zero vectors.
        if (player == null) { setEnabled(false); return; }

        // previousPosition is set equal to the start point so the first interpolated frame does
        // not sweep in from a stale position.
        position = player.method_33571();
        previousPosition = position;
        yaw = player.method_36454();
        pitch = player.method_36455();

        // The pinned position uses method_73189, a different call from the camera start, and
        // restorePlayerState compares against that same call each tick.
        savedPosition = player.method_73189();
        savedYaw = player.method_36454();
        savedPitch = player.method_36455();
    }

    /**
     * Nothing is reset here, because the next onEnable overwrites every camera and saved field
     * before they are read.
     */
    @Override
    public void onDisable() {
    }

    @Override
    public void onTick() {
        class_746 player = client.field_1724;
        // Without a player or world the whole tick is skipped; previousPosition is left alone, so
        // interpolation keeps using the last pair.
        if (player == null || client.field_1687 == null) return;

        // This shift happens before any early return below, so a tick with no movement leaves both
        // points equal and the rendered camera comes to rest.
        previousPosition = position;

        // Pin the real player to where it stood when freecam was enabled.
        restorePlayerState(player);

        // While client.field_1755 is set or field_1690 is missing, the player is still pinned but
        // the camera does not fly.
        if (client.field_1755 != null || client.field_1690 == null) return;

        // Camera yaw/pitch are updated from onMouseMove, not here.
        float speed = speedSetting.getFloatValue();
        // While binding field_1867 is down the step is multiplied: the defaults 1.5 × 2.5 give
        // 3.75 per tick.
        if (client.field_1690.field_1867.method_1434()) {
            speed *= sprintMultiplierSetting.getFloatValue();
        }

        // Movement keys scaled by the speed slider, on a basis that follows the camera's facing.
        double fwd = 0, strafe = 0, vert = 0;
        if (client.field_1690.field_1894.method_1434()) fwd += 1;
        if (client.field_1690.field_1881.method_1434()) fwd -= 1;
        if (client.field_1690.field_1913.method_1434()) strafe += 1;
        if (client.field_1690.field_1849.method_1434()) strafe -= 1;
        if (verticalKeysSetting.getValue()) {
            if (client.field_1690.field_1903.method_1434()) vert += 1;
            if (client.field_1690.field_1832.method_1434()) vert -= 1;
        }
        // With no input nothing moves, which also skips the collision probes.
        if (fwd == 0 && strafe == 0 && vert == 0) return;

        double yawRad = Math.toRadians(yaw);
        double sinY = Math.sin(yawRad);
        double cosY = Math.cos(yawRad);

        double dx, dy, dz;
        // In Follow Look, forward uses the vector from class_243.method_1030(pitch, yaw), so pitch
        // tilts it, while strafe stays on the horizontal (cos yaw, sin yaw) axis and the vertical
        // keys add straight up or down.
        if (followLookSetting.getValue()) {
            class_243 look = class_243.method_1030(pitch, yaw);
            dx = (look.field_1352 * fwd + cosY * strafe) * speed;
            dy = (look.field_1351 * fwd + vert) * speed;
            dz = (look.field_1350 * fwd + sinY * strafe) * speed;
        } else {
            // In flat mode forward is (-sin yaw, cos yaw) in x/z, so yaw 0 gives dz = speed and
            // yaw 90 gives dx = -speed. Forward plus strafe is not normalised: its length is √2 ×
            // speed.
            dx = (strafe * cosY - fwd * sinY) * speed;
            dz = (fwd * cosY + strafe * sinY) * speed;
            dy = vert * speed;
        }

        // With Collide on, the step goes through moveWithCollision; otherwise the whole step is
        // applied through method_1031 with no block checks.
        if (collideSetting.getValue()) {
            position = moveWithCollision(position, dx, dy, dz);
        } else {
            position = position.method_1031(dx, dy, dz);
        }
    }

    /**
     * Pins the player to the exact pose captured on enable. Called every tick.
     */
    private void restorePlayerState(class_1657 player) {
        player.method_18800(0, 0, 0);
        player.method_5728(false);

        // The saved yaw is written through four setters and the saved pitch through one, so every
        // angle the player carries returns to the onEnable pose each tick.
        player.method_36456(savedYaw);
        player.method_36457(savedPitch);
        player.method_5847(savedYaw);
        player.method_5636(savedYaw);

        // The position is rewritten only when method_1025 against the saved point exceeds 1.0e-6,
        // so a player who is already in place is not reset every tick.
        if (player.method_73189().method_1025(savedPosition) > 1.0e-6) {
            player.method_5814(savedPosition.field_1352, savedPosition.field_1351, savedPosition.field_1350);
        }
    }

    // Moves one axis at a time (Y first), skipping any axis whose step would enter a block.
    private class_243 moveWithCollision(class_243 pos, double dx, double dy, double dz) {
        // Each later axis is tested from the coordinates already updated, and a blocked axis is
        // dropped whole. Flying diagonally into a wall with dx blocked still applies dz, so the
        // camera slides along it but stops short of the wall instead of touching it.
        double x = pos.field_1352, y = pos.field_1351, z = pos.field_1350;
        if (dy != 0 && isSpaceFree(x, y + dy, z)) y += dy;
        if (dx != 0 && isSpaceFree(x + dx, y, z)) x += dx;
        if (dz != 0 && isSpaceFree(x, y, z + dz)) z += dz;
        return new class_243(x, y, z);
    }

    /**
     * With no world every point counts as free. Otherwise a box from class_238.method_30048 with
     * 0.2 on each axis around the point goes to the world's method_18026.
     */
    private boolean isSpaceFree(double x, double y, double z) {
        if (client.field_1687 == null) return true;
        class_238 box = class_238.method_30048(new class_243(x, y, z), 0.2, 0.2, 0.2);
        return client.field_1687.method_18026(box);
    }

    // ===== Static API =====

    public static boolean isActive() {
        // True only once the constructor has run and the module is enabled; FreelookModule checks
        // this to stand aside.
        return instance != null && instance.isEnabled();
    }

    /**
     * Mouse deltas are scaled by sensitivity × 0.15, so at 1.0 a delta of 100 adds 15 degrees.
     * Nothing here checks isEnabled, so the angles change whenever this is called. Pitch goes
     * through method_15363 with -90 and 90 as its bounds, and yaw through method_15393.
     */
    public static void onMouseMove(double dx, double dy) {
        if (instance == null) return;
        float sens = instance.sensitivitySetting.getFloatValue() * 0.15f;
        instance.yaw += (float) (dx * sens);
        instance.pitch += (float) (dy * sens);
        instance.pitch = class_3532.method_15363(instance.pitch, -90f, 90f);
        instance.yaw = class_3532.method_15393(instance.yaw);
    }

    public static class_243 getLerpedPosition(float tickDelta) {
        if (instance == null) return class_243.field_1353;
        return class_3532.method_61342(tickDelta, instance.previousPosition, instance.position);
    }

    public static class_243 getPosition() { return instance == null ? class_243.field_1353 : instance.position; }
    public static class_243 getPreviousPosition() { return instance == null ? class_243.field_1353 : instance.previousPosition; }
    public static float getYaw() { return instance == null ? 0f : instance.yaw; }
    public static float getPitch() { return instance == null ? 0f : instance.pitch; }

    public static boolean isCollideEnabled() { return instance != null && instance.collideSetting.getValue(); }
    /**
     * Returns 1 when no instance exists, not the slider's default of 1.5.
     */
    public static float getSpeed() { return instance == null ? 1f : instance.speedSetting.getFloatValue(); }
}
