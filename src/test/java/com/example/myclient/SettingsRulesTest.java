/*
 * Drives each setting type directly, with no game, through fromJson, the setters and the getters.
 * The steps on one object run in sequence, so each assertion depends on the value that the earlier
 * steps left.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import org.junit.jupiter.api.Test;

/** The rules the menu rests on: each setting kind's JSON and limits. */
class SettingsRulesTest {

    @Test
    void eachSettingKindRoundTripsThroughJsonWithinItsLimits() {
        BooleanSetting bool = new BooleanSetting("b", true);
        // A string that is not a JSON boolean reads as false, and JSON null leaves it false as
        // well.
        bool.fromJson(new JsonPrimitive("yes"));
        assertFalse(bool.getValue());
        bool.fromJson(JsonNull.INSTANCE);
        assertFalse(bool.getValue());

        SliderSetting slider = new SliderSetting("s", 0.5, 0.1, 1.0, 0.05);
        slider.fromJson(new JsonPrimitive(0.42));
        // 0.42 lands on the 0.05 grid at 0.40. 7 is clamped to the max 1.0, and both NaN and a
        // default below the range become the min 0.1.
        assertEquals(0.40, slider.getValue(), 1e-9);
        slider.fromJson(new JsonPrimitive(7));
        assertEquals(1.0, slider.getValue(), 1e-9);
        slider.setValue(Double.NaN);
        assertEquals(0.1, slider.getValue(), 1e-9);
        assertEquals(0.1, new SliderSetting("t", 0, 0.1, 1.0, 0.05).getValue(), 1e-9);

        ChoiceSetting choice = new ChoiceSetting("c", "Blue", "Monochrome", "Blue", "Dark");
        // A name that isn't one of the options keeps the current value. Cycling wraps from the
        // last option to the first and back again.
        choice.fromJson(new JsonPrimitive("Pink"));
        assertEquals("Blue", choice.getValue());
        choice.fromJson(new JsonPrimitive("Dark"));
        choice.cycle(1);
        assertEquals("Monochrome", choice.getValue());
        choice.cycle(-1);
        assertEquals("Dark", choice.toJson().getAsString());

        IntSetting color = new IntSetting("i", 0);
        // A colour keeps its ARGB bytes through toJson and fromJson: 0x90FF8800 gives alpha 0x90
        // and green 0x88.
        color.fromJson(new IntSetting("j", 0x90FF8800).toJson());
        assertEquals(0x90, color.getAlpha());
        assertEquals(0x88, color.getGreen());

        KeybindSetting key = new KeybindSetting("k", 75);
        // 0 counts as unbound and is named None.
        key.fromJson(new JsonPrimitive(0));
        assertFalse(key.isBound());
        assertEquals("None", key.getKeyName());
    }
}
