package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_310;
import net.minecraft.class_638;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** AttackTracker's tick rules, on stand-in objects without the mixins. */
class AttackTrackerTest {
    final class_310 client = new class_310();
    final class_638 world = new class_638();
    final class_1308 mob = new class_1308() {};

    @BeforeEach
    void enterWorld() {
        client.field_1687 = null;
        AttackTracker.tick();
        client.field_1687 = world;
        mob.id = 5;
        mob.height = 2.0F;
        mob.method_5814(1, 64, 2);
        world.entities.put(5, mob);
    }

    @Test
    void aGoneEntityIsForgottenAndADropToZeroIsADeath() {
        AttackTracker.tick();
        world.entities.remove(5);
        AttackTracker.tick();
        mob.health = 10;
        world.entities.put(5, mob);
        AttackTracker.tick();
        assertTrue(AttackTracker.getEvents().isEmpty());
        mob.health = 0;
        AttackTracker.tick();
        // a dead entity's number stays where the event puts it: the top of its hitbox
        AttackTracker.DamageEvent e = AttackTracker.getEvents().get(0);
        assertEquals(List.of(true, 10.0F, 1.0, 66.0, 2.0), List.of(e.isDead(), e.getDamage(), e.getX(), e.getY(), e.getZ()));
    }

    @Test
    void noWorldClearsEverything() {
        AttackTracker.tick();
        mob.health = 10;
        AttackTracker.onAttack(mob);
        AttackTracker.tick();
        client.field_1687 = null;
        AttackTracker.tick();
        assertTrue(AttackTracker.getEvents().isEmpty());
        assertEquals(-1, AttackTracker.getLastAttackedId());
        client.field_1687 = world;
        mob.health = 5;
        AttackTracker.tick();
        assertTrue(AttackTracker.getEvents().isEmpty());
    }
}
