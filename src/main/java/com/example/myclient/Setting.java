package com.example.myclient;

import com.google.gson.JsonElement;

import java.util.function.BooleanSupplier;

/**
 * Base for configurable module settings. Subclasses own their value and know how to
 * round-trip it through a Gson {@link JsonElement}.
 *
 * <p>Optionally carry a {@code description} and/or a {@link BooleanSupplier} visibility
 * predicate. Both are opt-in; settings default to a visible, description-less row.
 */
public abstract class Setting {
    private final String name;
    private BooleanSupplier visibilityCondition;
    /**
     * Never null, because setDescription maps null to an empty string.
     */
    private String description = "";

    protected Setting(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /** Sets the description text. Null clears it. */
    public Setting setDescription(String description) {
        this.description = description == null ? "" : description;
        // Returns this for chaining. The return type is Setting, so subclass-only methods cannot
        // follow in a chain.
        return this;
    }

    public final String getDescription() {
        return description;
    }

    /** Predicate controlling visibility; null means always shown. */
    public Setting setVisibleWhen(BooleanSupplier condition) {
        this.visibilityCondition = condition;
        return this;
    }

    public final boolean isVisible() {
        // The predicate is evaluated on every call, so visibility tracks its source's current
        // value.
        return visibilityCondition == null || visibilityCondition.getAsBoolean();
    }

    public abstract JsonElement toJson();

    public abstract void fromJson(JsonElement element);
}
