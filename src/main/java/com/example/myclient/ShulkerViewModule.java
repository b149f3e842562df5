package com.example.myclient;

/**
 * Shulker View — previews the contents of a shulker box while hovering it in
 * an inventory.
 *
 * <p>Mode is controlled by the Mode {@link ChoiceSetting}:
 * <ul>
 *   <li>"Shift Only" (default) – the grid appears only while Shift is held.</li>
 *   <li>"Always" – the grid appears for any shulker hover.</li>
 * </ul>
 */
public class ShulkerViewModule extends HudElement {

    private static ShulkerViewModule instance;

    private final ChoiceSetting modeSetting = addSetting(
            new ChoiceSetting("Mode", "Shift Only", "Shift Only", "Always"));

    /** Show the stack count on each item. */
    private final BooleanSetting showCount = addSetting(new BooleanSetting("Show Count", true));

    /** Show the shulker's name above the grid. */
    private final BooleanSetting showName = addSetting(new BooleanSetting("Show Name", true));

    public ShulkerViewModule() {
        super("ShulkerView", "Shulker View",
                "Preview a shulker box's contents while hovering it in an inventory.",
                Category.RENDER);
        instance = this;
        modeSetting.setDescription("When to show the preview: only while holding Shift, or on every hover");
        showCount.setDescription("Draw the stack count on each item");
        showName.setDescription("Draw the shulker's name above the grid");
    }

    /** True when the module is enabled. */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /** True when the user selected "Always" mode — bypass the shift requirement. */
    public static boolean isAlwaysMode() {
        // Neither mode check looks at isEnabled(), so callers must test isActive() too. The mode
        // strings must match the ChoiceSetting options exactly.
        return instance != null && instance.modeSetting.isSelected("Always");
    }

    /** True when the user selected "Shift Only" mode (default). */
    public static boolean isShiftOnlyMode() {
        // With no instance this reports Shift Only, matching the setting's default, while
        // isAlwaysMode() reports false.
        return instance == null || instance.modeSetting.isSelected("Shift Only");
    }

    public static boolean isShowCount() {
        // Count and name both read as hidden before construction.
        return instance != null && instance.showCount.getValue();
    }

    public static boolean isShowName() {
        return instance != null && instance.showName.getValue();
    }
}
