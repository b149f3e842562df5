// Stand-in for Minecraft 1.21.11 ParticleTypes: simple particle types that are their own effect.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2398 {
    private static final Map<String, Simple> BY_NAME = new LinkedHashMap<>();

    public static final class_2396<?> field_11236 = register("explosion_emitter");  // EXPLOSION_EMITTER
    public static final class_2396<?> field_11221 = register("explosion");  // EXPLOSION
    public static final class_2396<?> field_17909 = register("flash");  // FLASH

    /** The simple particle effect with that id path ("explosion", "crit", "heart", ...); made on first use. */
    public static synchronized class_2394 effect(String name) { return register(name); }

    private static synchronized Simple register(String name) {
        return BY_NAME.computeIfAbsent(name, Simple::new);
    }

    /** SimpleParticleType (class_2400 in MC): a type that is also its own effect. */
    static final class Simple extends class_2396<Simple> implements class_2394 {
        Simple(String name) { super(name); }

        public class_2396<?> method_10295() { return this; }  // getType
    }
}
