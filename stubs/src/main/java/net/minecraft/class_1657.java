// Stand-in for Minecraft 1.21.11 PlayerEntity: profile, inventory (hands and armour live in it), its screen handler, food and attack cooldown.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    public final class_1661 inventory = new class_1661();
    public final class_1703 playerScreenHandler = new class_1703() {};
    public int food = 20;
    public int lastAttackedTicks = 100;  // ticks since the last attack

    protected class_1657(GameProfile profile) {
        this.profile = profile;
        name = profile.name();
        uuid = profile.id();
        // The inventory screen's slots, placed as in the game: crafting result and grid, armour, main, hotbar, off hand.
        java.util.List<class_1735> slots = playerScreenHandler.field_7761;
        class_1661 crafting = new class_1661();
        slots.add(new class_1735(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) slots.add(new class_1735(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) slots.add(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) slots.add(new class_1735(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) slots.add(new class_1735(inventory, i, 8 + i * 18, 142));
        slots.add(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public void tick() {
        super.tick();
        lastAttackedTicks++;
    }

    public class_1661 method_31548() { return inventory; }  // getInventory

    /**
     * Attack speed comes from two item tags with fixed values (1.6, 1.0, else the base 4.0)
     * instead of the held item's attribute modifiers; with 4.0 a full cooldown takes 20 / 4 = 5
     * ticks.
     */
    public float method_7261(float baseTime) {  // getAttackCooldownProgress
        class_1799 held = method_6047();
        float attackSpeed = held.method_31573(class_3489.field_42611) ? 1.6F : held.method_31573(class_3489.field_42612) ? 1.0F : 4.0F;
        return class_3532.method_15363((lastAttackedTicks + baseTime) / (20.0F / attackSpeed), 0.0F, 1.0F);
    }

    public GameProfile method_7334() { return profile; }  // getGameProfile

    @Override
    public class_1799 method_6047() { return inventory.method_5438(inventory.selectedSlot); }

    @Override
    public class_1799 method_6079() { return inventory.method_5438(40); }

    @Override
    public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(36 + slot.ordinal()); }
}
