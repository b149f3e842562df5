package com.example.myclient;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Registry holder for the client's custom sound events, registered under the
 * {@code myclient} namespace when this class is initialised.
 */
public final class ModSounds {

    /** Sound event {@code myclient:hit_tick}. */
    public static final class_3414 hitTick = register("hit_tick");

    /** Sound event {@code myclient:hit_bell}. */
    public static final class_3414 hitBell = register("hit_bell");

    /** Sound event {@code myclient:hit_pop}. */
    public static final class_3414 hitPop = register("hit_pop");

    private ModSounds() {}

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("myclient", name);
        // Each call registers one event. The fields above therefore register exactly once, when
        // the class is initialised.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /** No-op; this class's static initializers do the registration. */
    public static void init() {
    }
}
