/*
 * Supplies a render scale for an item stack. getItemScale returns 1.0 with no instance. It returns
 * the single Scale slider when Per-Item is off, when the stack is null or when method_7960 is
 * true. Otherwise it returns the slider that getCategorySetting picks. That method tests the
 * categories in a fixed order — weapons, tools, armor, blocks, food — and the first match wins,
 * with Other as the final fallback. A stack that satisfies several tests therefore always gets the
 * earliest category.
 */
package com.example.myclient;

import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1786;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_1820;
import net.minecraft.class_1835;
import net.minecraft.class_3489;
import net.minecraft.class_9334;
import net.minecraft.class_9362;

/**
 * Visual item scaling: resize dropped ground items. Optionally per category (weapons, tools,
 * armor, blocks, food, other). Render-only.
 */
public class ItemScaleModule extends HudElement {
    /**
     * Set by the constructor; the static getters fall back to 1.0 while it is null.
     */
    private static ItemScaleModule instance;

    private final SliderSetting defaultScale = addSetting(new SliderSetting("Scale", 1.0, 0.5, 3.0, 0.05));
    /**
     * Decides whether getItemScale consults the category sliders below or only the Scale slider.
     */
    private final BooleanSetting perItem = addSetting(new BooleanSetting("Per-Item", true));
    private final SliderSetting weaponsScale = addSetting(new SliderSetting("Weapons", 1.0, 0.2, 3.0, 0.05));
    private final SliderSetting toolsScale = addSetting(new SliderSetting("Tools", 1.0, 0.2, 3.0, 0.05));
    private final SliderSetting armorScale = addSetting(new SliderSetting("Armor", 1.0, 0.2, 3.0, 0.05));
    private final SliderSetting blocksScale = addSetting(new SliderSetting("Blocks", 1.0, 0.2, 3.0, 0.05));
    private final SliderSetting foodScale = addSetting(new SliderSetting("Food", 1.0, 0.2, 3.0, 0.05));
    private final SliderSetting otherScale = addSetting(new SliderSetting("Other", 1.0, 0.2, 3.0, 0.05));

    public ItemScaleModule() {
        super("ItemScale", "Item Scale", "Resizes dropped ground items (visual only).", Category.RENDER);
        instance = this;
        defaultScale.setDescription("Default size of dropped items (1.0 = vanilla). Used when no category matches.");
        perItem.setDescription("Scale items per category below. When off, everything uses the Scale slider.");
        weaponsScale.setDescription("Size of swords, axes, bows, crossbows, tridents and maces.");
        toolsScale.setDescription("Size of pickaxes, shovels, hoes, shears and flint & steel.");
        armorScale.setDescription("Size of helmets, chestplates, leggings, boots and other equippables.");
        blocksScale.setDescription("Size of placeable blocks (block items).");
        foodScale.setDescription("Size of food and other consumables.");
        otherScale.setDescription("Size of everything not covered by another category.");
        // The six category sliders are shown only while Per-Item is on, which is the only state in
        // which getItemScale reads them.
        weaponsScale.setVisibleWhen(perItem::getValue);
        toolsScale.setVisibleWhen(perItem::getValue);
        armorScale.setVisibleWhen(perItem::getValue);
        blocksScale.setVisibleWhen(perItem::getValue);
        foodScale.setVisibleWhen(perItem::getValue);
        otherScale.setVisibleWhen(perItem::getValue);
    }

    public static boolean isActive() {
        // False both when no instance exists and when the module is disabled.
        return instance != null && instance.isEnabled();
    }

    public static float getDefaultScale() {
        return instance == null ? 1.0f : instance.defaultScale.getFloatValue();
    }

    public static float getItemScale(class_1799 stack) {
        if (instance == null) {
            return 1.0f;
        }
        // The null check comes before the getCategorySetting call, which dereferences the stack
        // without checking.
        if (!instance.perItem.getValue() || stack == null || stack.method_7960()) {
            return instance.defaultScale.getFloatValue();
        }
        // With Per-Item on, a stack that matches no category gets the Other slider, not Scale.
        return instance.getCategorySetting(stack).getFloatValue();
    }

    /** Pick the category scale slider for a stack; falls back to "Other". */
    private SliderSetting getCategorySetting(class_1799 stack) {
        class_1792 item = stack.method_7909();
        // Six instanceof checks on the item plus two tag tests on the stack. This group runs
        // first, so anything also matching a tool or armor test scales as a weapon.
        if (item instanceof class_1743
                || item instanceof class_1753
                || item instanceof class_1764
                || item instanceof class_1835
                || item instanceof class_9362
                || item instanceof class_1811
                || stack.method_31573(class_3489.field_42611) || stack.method_31573(class_3489.field_42612)) {
            return weaponsScale;
        }
        // Reached only by stacks that failed every weapon test.
        if (item instanceof class_1820
                || item instanceof class_1786
                || stack.method_31573(class_3489.field_42614) || stack.method_31573(class_3489.field_42615)
                || stack.method_31573(class_3489.field_42613)) {
            return toolsScale;
        }
        // A stack passes this test if it has the class_9334.field_54196 component or any of four
        // tags.
        if (stack.method_57826(class_9334.field_54196)
                || stack.method_31573(class_3489.field_48297) || stack.method_31573(class_3489.field_48296)
                || stack.method_31573(class_3489.field_48295) || stack.method_31573(class_3489.field_48294)) {
            return armorScale;
        }
        // This type check follows the armor test, so a class_1747 item that has the armor
        // component or tags scales as armor.
        if (item instanceof class_1747) {
            return blocksScale;
        }
        // Checks for either of two components; reached only when no earlier category matched.
        if (stack.method_57826(class_9334.field_50075) || stack.method_57826(class_9334.field_53964)) {
            return foodScale;
        }
        return otherScale;
    }
}
