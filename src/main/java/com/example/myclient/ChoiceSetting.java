package com.example.myclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;

/** Picks one of a fixed list of names; serialised as the chosen name. */
public class ChoiceSetting extends Setting {
    private final List<String> options;
    private int index;

    public ChoiceSetting(String name, String defaultValue, String... options) {
        super(name);
        // List.of makes an unmodifiable list and rejects null entries.
        this.options = List.of(options);
        int initial = this.options.indexOf(defaultValue);
        // A default that is not among the options falls back to the first option.
        this.index = Math.max(0, initial);
    }

    public String getValue() { return options.get(index); }
    public boolean isSelected(String name) { return getValue().equals(name); }
    public int getIndex() { return index; }
    public List<String> getOptions() { return options; }

    /** Select by name; unknown names are ignored (keeps the current value). */
    public void setValue(String name) {
        int found = options.indexOf(name);
        if (found >= 0) index = found;
    }

    /** Cycle forward (+1) or backward (-1), wrapping around. */
    public void cycle(int direction) {
        // floorMod keeps the index in range for negative steps. For example, index 0 cycled by -1
        // wraps to the last option.
        index = Math.floorMod(index + direction, options.size());
    }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(getValue()); }

    @Override
    public void fromJson(JsonElement element) {
        // A saved name that is no longer among the options is ignored, so the current selection
        // stays.
        if (element != null && element.isJsonPrimitive()) setValue(element.getAsString());
    }
}
