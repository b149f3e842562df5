/*
 * Holds one integer key code as a setting, treats any value above zero as bound, and saves it as a
 * JSON number.
 */
package com.example.myclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import net.minecraft.class_3675;

public class KeybindSetting extends Setting {
    private int key;

    public KeybindSetting(String name, int key) {
        super(name);
        this.key = key;
    }

    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }
    /**
     * Zero or a negative code counts as unbound, and getKeyName then shows "None".
     */
    public boolean isBound() { return key > 0; }

    public String getKeyName() {
        if (!isBound()) return "None";
        try {
            return class_3675.class_307.field_1668.method_1447(key).method_27445().getString().toUpperCase();
        } catch (Exception e) {
            return "KEY " + key;
        }
    }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(key); }

    @Override
    public void fromJson(JsonElement element) {
        if (element != null && element.isJsonPrimitive()) {
            key = element.getAsInt();
        }
    }
}
