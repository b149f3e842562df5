package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.google.gson.JsonPrimitive;
import com.mojang.authlib.GameProfile;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1569;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** The rules the render jobs rest on: hitbox colour by entity kind and distance. */
class RenderRulesTest {
    static final class Zombie extends class_1308 implements class_1569 {}
    static final class Cow extends class_1308 {}

    static final class_310 CLIENT = new class_310();

    static void set(HudElement module, String name, JsonPrimitive value) {
        module.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow().fromJson(value);
    }

    static <T extends class_1297> T at(T entity, double x) {
        entity.method_5814(x, 64.0D, 0.0D);
        return entity;
    }

    @Test
    void hitboxSelectsAndColoursByKindThenTintsWithinRange() {
        CLIENT.field_1724 = at(new class_746(new GameProfile(UUID.randomUUID(), "Me")), 0.0D);
        HitboxModule hitbox = new HitboxModule();
        class_1297 zombie = at(new Zombie(), 10.0D), cow = at(new Cow(), 10.0D);
        assertFalse(HitboxModule.shouldRenderHitbox(zombie));
        hitbox.setEnabled(true);
        // Only Players: players alone, all in the one Box Color
        assertFalse(HitboxModule.shouldRenderHitbox(zombie));
        assertTrue(HitboxModule.shouldRenderHitbox(CLIENT.field_1724));
        assertEquals(0xFF55C8FF, HitboxModule.getLineColor(CLIENT.field_1724));
        set(hitbox, "Only Players", new JsonPrimitive(false));
        set(hitbox, "Line Alpha", new JsonPrimitive(0.5));
        assertTrue(HitboxModule.shouldRenderHitbox(cow));
        assertEquals(0x80FF4D4D, HitboxModule.getLineColor(zombie));
        assertEquals(0x807CFF6B, HitboxModule.getLineColor(cow));
        // Distance Color: outside Range nothing changes; at 1.5 of Range 3 it is halfway to Close Color; never for oneself
        set(hitbox, "Distance Color", new JsonPrimitive(true));
        assertEquals(0x80FF4D4D, HitboxModule.getLineColor(zombie));
        assertEquals(0x80FF3C3C, HitboxModule.getLineColor(at(zombie, 1.5D)));
        assertEquals(0x8055C8FF, HitboxModule.getLineColor(CLIENT.field_1724));
        assertEquals(0x40FF3C3C, HitboxModule.getFillColor(zombie));
    }
}
