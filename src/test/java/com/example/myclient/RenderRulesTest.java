/*
 * Calls HitboxModule's static checks directly, with no game running. They run on a class_310 whose
 * field_1724 is a new class_746, and on a bare class_1308 subclass. Enabling the module and
 * changing its settings both change what those static calls return, so the steps must run in this
 * order.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.google.gson.JsonPrimitive;
import com.mojang.authlib.GameProfile;
import net.minecraft.class_1308;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** The rules the render jobs rest on that their play can't show: Hitbox's default Only Players, and one's own box. */
class RenderRulesTest {
    static final class Cow extends class_1308 {}

    static final class_310 CLIENT = new class_310();

    /**
     * Finds a setting by its name and loads it from JSON. A name that isn't found throws from
     * orElseThrow.
     */
    static void set(HudElement module, String name, JsonPrimitive value) {
        module.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow().fromJson(value);
    }

    @Test
    void hitboxShowsOnlyPlayersByDefaultAndNeverTintsOnesOwn() {
        CLIENT.field_1724 = new class_746(new GameProfile(UUID.randomUUID(), "Me"));
        HitboxModule hitbox = new HitboxModule();
        // While disabled, the module draws no box at all, not even one's own.
        assertFalse(HitboxModule.shouldRenderHitbox(CLIENT.field_1724));
        hitbox.setEnabled(true);
        assertFalse(HitboxModule.shouldRenderHitbox(new Cow()));
        // The cow fails only because Only Players is on by default, while one's own entity passes.
        // The expected colour's low bytes match Bob's box in RenderTest, and its top byte is 0x80,
        // half of full alpha, matching Line Alpha 0.5.
        assertTrue(HitboxModule.shouldRenderHitbox(CLIENT.field_1724));
        set(hitbox, "Line Alpha", new JsonPrimitive(0.5));
        set(hitbox, "Distance Color", new JsonPrimitive(true));
        // At distance 0 a tinted box would be all Close Color; one's own keeps the Box Color, at the line alpha.
        assertEquals(0x8055C8FF, HitboxModule.getLineColor(CLIENT.field_1724));
    }
}
