/*
 * Holds one on/off value, set from a default at construction. It can be read, set or flipped, and
 * it is written to and read back from a single Gson JSON primitive.
 */
package com.example.myclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * An on/off setting.
 */
public class BooleanSetting extends Setting {

    private boolean value;

    public BooleanSetting(String name, boolean defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void toggle() {
        this.value = !this.value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        // Only a JSON primitive is read. Null, objects and arrays leave the current value as it
        // was.
        if (element != null && element.isJsonPrimitive()) {
            this.value = element.getAsBoolean();
        }
    }
}
