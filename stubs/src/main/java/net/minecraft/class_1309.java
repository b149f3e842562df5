// Stand-in for Minecraft 1.21.11 LivingEntity: health, hurt time, status effects, item use, hand swing and movement speeds.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float field_6250;  // forwardSpeed
    public float field_6212;  // sidewaysSpeed
    public float health = 20.0F, maxHealth = 20.0F;
    public int hurtTime;  // 10 when hurt, counts down each tick (the hit tint shows while it is above 0)
    /**
     * Keyed by a plain id string such as haste, which the swing duration looks up by name; the
     * game keys effects by registry entry.
     */
    public final Map<String, class_1293> effects = new LinkedHashMap<>();  // by effect id, e.g. speed
    public class_1306 mainArm = class_1306.field_6183;
    public boolean usingItem;
    public int itemUseTimeLeft;
    public boolean handSwinging;
    public int handSwingTicks;
    public float handSwingProgress;

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (usingItem && itemUseTimeLeft > 0) itemUseTimeLeft--;
        effects.values().removeIf(effect -> effect.duration > 0 && --effect.duration == 0);
        int duration = method_6028();
        if (handSwinging && ++handSwingTicks >= duration) handSwinging = false;
        if (!handSwinging) handSwingTicks = 0;
        handSwingProgress = (float) handSwingTicks / duration;
    }

    /** Starts a swing of the main hand, as an attack does. */
    public void swingHand() {
        if (!handSwinging || handSwingTicks >= method_6028() / 2 || handSwingTicks < 0) {
            handSwingTicks = -1;
            handSwinging = true;
        }
    }

    /** The swing duration in ticks, as the game computes it (for show and the render log). */
    public int swingDuration() { return method_6028(); }

    public float method_6032() { return health; }  // getHealth
    public float method_6063() { return maxHealth; }  // getMaxHealth
    /**
     * Always empty here unless overridden (the player stub reads its inventory), whereas the game
     * reads the entity's equipment.
     */
    public class_1799 method_6047() { return class_1799.EMPTY; }  // getMainHandStack
    public class_1799 method_6079() { return class_1799.EMPTY; }  // getOffHandStack
    public class_1306 method_6068() { return mainArm; }  // getMainArm
    public boolean method_6115() { return usingItem; }  // isUsingItem
    public int method_6014() { return itemUseTimeLeft; }  // getItemUseTimeLeft
    public class_1799 method_6118(class_1304 slot) { return class_1799.EMPTY; }  // getEquippedStack
    public Collection<class_1293> method_6026() { return effects.values(); }  // getStatusEffects

    private int method_6028() {  // getHandSwingDuration (mixin target)
        class_1293 haste = effects.get("haste"), fatigue = effects.get("mining_fatigue");
        if (haste != null) return 6 - (1 + haste.amplifier);
        return fatigue != null ? 6 + (1 + fatigue.amplifier) * 2 : 6;
    }
}
