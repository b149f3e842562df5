// Stand-in for Minecraft 1.21.11 StatusEffectInstance: an effect with its amplifier and remaining ticks (-1: infinite).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    public int duration;
    public int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier) {  // real param: RegistryEntry<StatusEffect>
        this.type = new class_6880.Entry<>(effect, null);
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return type; }  // getEffectType
    public int method_5578() { return amplifier; }  // getAmplifier
    public int method_5584() { return duration; }  // getDuration
}
