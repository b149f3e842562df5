package com.example.myclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Combat state shared by the hit-feedback modules. The attack mixin reports each client attack
 * (time, gap to the previous one, attacked entity), and the once-per-tick scan turns health drops
 * of living entities into damage events, since nothing else reports damage.
 */
public final class AttackTracker {

    /** Wall-clock time of the last attack; 0 means no attack yet. */
    private static long lastHitTime = 0L;
    private static long hitGap = 0L;
    private static int lastAttackedId = -1;

    /** Health seen on the previous tick, by entity id. */
    private static Map<Integer, Float> lastHealth = new HashMap<>();
    /** Health drops found by the current tick only. */
    private static final List<DamageEvent> events = new ArrayList<>();

    private AttackTracker() {}

    /** Call on every client attack on an entity, whatever its outcome. */
    public static void onAttack(class_1297 target) {
        long now = System.currentTimeMillis();
        // Before the first attack lastHitTime is 0, so the first gap is huge and never reads as a
        // combo.
        hitGap = now - lastHitTime;
        lastHitTime = now;
        lastAttackedId = target.method_5628();
    }

    /**
     * Call once per client tick, before the modules tick. Compares each living entity's health with
     * the previous tick; a drop becomes one event for this tick only, so a reader that checks every
     * tick sees each hit once.
     */
    public static void tick() {
        events.clear();
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) {
            // Entity ids belong to the world, so none of them carry over to the next one.
            lastHealth.clear();
            lastAttackedId = -1;
            return;
        }

        // Rebuilt every tick, so entities that are gone are forgotten.
        Map<Integer, Float> health = new HashMap<>();
        for (class_1297 entity : world.method_18112()) {
            if (!(entity instanceof class_1309 living)) continue;
            int id = living.method_5628();
            float current = living.method_6032();
            health.put(id, current);

            // An entity seen for the first time is only recorded; a heal is not an event.
            Float before = lastHealth.get(id);
            if (before == null || current >= before) continue;
            events.add(new DamageEvent(id, before - current, current <= 0f,
                    living.method_23317(), living.method_23318() + living.method_17682(), living.method_23321()));
        }
        lastHealth = health;
    }

    /** True if the last attack was less than {@code ms} milliseconds ago. */
    public static boolean hasRecentHit(long ms) {
        return lastHitTime != 0L && getMillisSinceHit() < ms;
    }

    public static long getMillisSinceHit() {
        return System.currentTimeMillis() - lastHitTime;
    }

    /** Wall-clock ms of the last attack (0 before any); only a change of it matters to readers. */
    public static long getLastHitTime() {
        return lastHitTime;
    }

    /** Milliseconds between the last attack and the one before it. */
    public static long getHitGap() {
        return hitGap;
    }

    /** The damage events found by this tick's scan. */
    public static List<DamageEvent> getEvents() {
        return Collections.unmodifiableList(events);
    }

    /** Id of the last attacked entity, -1 before any attack in this world. */
    public static int getLastAttackedId() {
        return lastAttackedId;
    }

    /** One health drop of one entity in one tick. The position is the top of its box. */
    public static final class DamageEvent {
        private final int entityId;
        private final float damage;
        private final boolean dead;
        private final double x;
        private final double y;
        private final double z;

        DamageEvent(int entityId, float damage, boolean dead, double x, double y, double z) {
            this.entityId = entityId;
            this.damage = damage;
            this.dead = dead;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public int getEntityId() { return entityId; }
        public float getDamage() { return damage; }
        /** True when the drop took the entity's health to 0. */
        public boolean isDead() { return dead; }
        public double getX() { return x; }
        public double getY() { return y; }
        public double getZ() { return z; }
    }
}
