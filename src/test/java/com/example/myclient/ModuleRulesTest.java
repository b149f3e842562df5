package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.google.gson.JsonPrimitive;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_10185;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** The rules the movement and option jobs rest on that need other settings than a play's. */
class ModuleRulesTest {
    static final class_310 CLIENT = new class_310();

    static void set(HudElement module, String name, JsonPrimitive value) {
        module.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow().fromJson(value);
    }

    @Test
    void autoSprintSprintsSneakingOrSidewaysOnlyWhenItsSettingsSaySo() {
        class_746 player = CLIENT.field_1724 = new class_746(new GameProfile(UUID.randomUUID(), "Me"));
        AutoSprint sprint = new AutoSprint();
        player.input.field_54155 = new class_10185(true, false, false, false, false, true, false);
        player.field_6250 = 1.0F;
        sprint.onTick();
        assertFalse(player.method_5624());
        set(sprint, "While Sneaking", new JsonPrimitive(true));
        sprint.onTick();
        assertTrue(player.method_5624());

        player.method_5728(false);
        player.field_6250 = 0.0F;
        player.field_6212 = -1.0F;
        sprint.onTick();
        assertFalse(player.method_5624());
        set(sprint, "Any Direction", new JsonPrimitive(true));
        sprint.onTick();
        assertTrue(player.method_5624());
    }

    @Test
    void freelookToggleFlipsOnEachPressAndMaxAngleHoldsTheViewNearTheHeading() {
        CLIENT.field_1724 = new class_746(new GameProfile(UUID.randomUUID(), "Me"));
        CLIENT.field_1724.method_36456(170.0F);
        KeyBindings.registerKeys();
        class_304 alt = KeyBindingHelper.REGISTERED.stream().filter(k -> k.id.equals("key.myclient.freelook")).findFirst().orElseThrow();
        FreelookModule freelook = new FreelookModule();
        set(freelook, "Activation", new JsonPrimitive("Toggle"));
        set(freelook, "Max Angle", new JsonPrimitive(90));
        freelook.setEnabled(true);

        alt.method_23481(true);
        freelook.onTick();
        freelook.onTick();
        assertTrue(FreelookModule.isActive());
        // 1000 mouse units turn 150 degrees past the heading of 170; held to 90 past it, 260 wraps to -100
        FreelookModule.onMouseMove(1000.0D, 0.0D);
        assertEquals(-100.0F, FreelookModule.getYaw(), 1.0E-3F);
        alt.method_23481(false);
        freelook.onTick();
        assertTrue(FreelookModule.isActive());
        alt.method_23481(true);
        freelook.onTick();
        assertFalse(FreelookModule.isActive());
    }

    @Test
    void turningUnlimitedFpsOrRawMouseOffWhileOnRestoresTheOptionAtOnce() {
        FpsBooster booster = new FpsBooster();
        RawInputModule raw = new RawInputModule();
        CLIENT.field_1690.method_41807().method_41748(false);
        booster.setEnabled(true);
        raw.setEnabled(true);
        assertEquals(260, CLIENT.field_1690.method_42524().method_41753());
        assertTrue(CLIENT.field_1690.method_41807().method_41753());
        set(booster, "Unlimited FPS", new JsonPrimitive(false));
        set(raw, "Raw Mouse Motion", new JsonPrimitive(false));
        booster.onTick();
        raw.onTick();
        assertEquals(120, CLIENT.field_1690.method_42524().method_41753());
        assertFalse(CLIENT.field_1690.method_41807().method_41753());
    }
}
