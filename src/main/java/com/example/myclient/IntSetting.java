/*
 * Stores one int, read whole or split into four 8-bit ARGB channels, and saves and restores it as
 * a JSON number primitive.
 */
package com.example.myclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * An integer setting, used for ARGB colours with per-channel accessors.
 */
public class IntSetting extends Setting {

    private int value;

    public IntSetting(String name, int defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getAlpha() {
        // Alpha is the top byte. For 0x90000000 this gives 0x90, which is 144.
        return (value >>> 24) & 0xFF;
    }

    public int getRed() {
        // For 0xFF5B8CFF, red is 0x5B, green 0x8C and blue 0xFF. The 0xFF mask drops the higher
        // bytes that the signed shift carries down.
        return (value >> 16) & 0xFF;
    }

    public int getGreen() {
        return (value >> 8) & 0xFF;
    }

    public int getBlue() {
        return value & 0xFF;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        // Null or non-primitive input keeps the current value. A primitive that is not numeric
        // makes getAsInt throw instead of being skipped.
        if (element != null && element.isJsonPrimitive()) {
            this.value = element.getAsInt();
        }
    }
}
