/*
 * Base for every module: it holds the identity fields, category, settings list, enabled state and
 * placement, and defines no-op hooks that subclasses override. ModuleManager calls onTick and
 * onRender and uses getKeyBind and keyDown to toggle modules on a key press. setEnabled runs
 * onEnable or onDisable only on a real state change and logs any exception they throw.
 */
package com.example.myclient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

public abstract class HudElement {
    protected final class_310 client = class_310.method_1551();

    private final String name;
    private final String displayName;
    private final String description;
    private final Category category;
    private final List<Setting> settings = new ArrayList<>();
    /**
     * Initialised as a field, so it comes first in settings, ahead of every subclass setting. The
     * default -1 counts as unbound, because ModuleManager skips keys of 0 or below.
     */
    private final KeybindSetting keyBind = addSetting(new KeybindSetting("Toggle Key", -1));

    private boolean enabled;
    private int x = 2;
    private int y = 2;
    private float scale = 1.0f;
    private int width;
    private int height;

    /**
     * Holds the last sampled key state, which ModuleManager writes each tick to detect the press
     * edge.
     */
    public boolean keyDown;

    protected HudElement(String name, String displayName, String description, Category category) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.category = category;
    }

    public void onEnable() {}
    public void onDisable() {}
    public void onTick() {}
    public void onRender(class_332 context, float tickDelta) {}

    public final void setEnabled(boolean enabled) {
        // Asking for the current state returns early, so the hooks do not run again for the same
        // state.
        if (this.enabled == enabled) return;
        // The flag changes before the hook runs, so it stays changed even if the hook throws; the
        // exception is logged, not rethrown.
        this.enabled = enabled;
        try {
            if (enabled) onEnable(); else onDisable();
        } catch (Exception e) {
            MyClient.LOGGER.error("[{}] Error in {}.{}", "BossClient", name, enabled ? "onEnable()" : "onDisable()", e);
        }
    }

    public final void toggle() { setEnabled(!enabled); }
    public final boolean isEnabled() { return enabled; }

    /**
     * Returns its argument so a subclass can register a setting and keep it in a field in one
     * expression; call order becomes getSettings order.
     */
    protected final <T extends Setting> T addSetting(T setting) {
        settings.add(setting);
        return setting;
    }

    /**
     * Returns the live list itself, so changes made through it affect this module.
     */
    public final List<Setting> getSettings() { return settings; }
    public final KeybindSetting getKeyBind() { return keyBind; }

    /**
     * Subclasses store their scaled on-screen extent here and set 0 by 0 when nothing is drawn.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() { return width; }
    public final int getHeight() { return height; }
    public final boolean isHud() { return category == Category.HUD; }

    public final String getName() { return name; }
    public final String getDisplayName() { return displayName; }
    public final String getDescription() { return description; }
    public final Category getCategory() { return category; }

    public final int getX() { return x; }
    public final int getY() { return y; }
    public final void setX(int x) { this.x = x; }
    public final void setY(int y) { this.y = y; }

    public final float getScale() { return scale; }
    public final void setScale(float s) { this.scale = s; }
}
