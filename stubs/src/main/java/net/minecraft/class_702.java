// Stand-in for Minecraft 1.21.11 ParticleManager: live particles, aged by tick() and counted when drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Console;

public class class_702 {
    /** The live particles, oldest first. */
    public final List<class_703> particles = new ArrayList<>();

    /** addParticle(effect, ...): builds the particle and adds it; null when none is made. */
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {  // addParticle
        // Always builds a plain particle and never returns null, unlike Minecraft, which asks the
        // type's factory and may get none.
        class_703 particle = new Simple(effect.method_10295(), x, y, z);
        this.method_3058(particle);
        return particle;
    }

    /** addParticle(particle) */
    public void method_3058(class_703 particle) {  // addParticle
        particles.add(particle);
    }

    /** Ages every particle by one tick and drops the expired ones (MC's ParticleManager.tick). */
    public void tick() {
        particles.removeIf(p -> ++p.age >= p.maxAge);
    }

    /** Draws the live particles: one render-log line with their count and types. */
    public void render() {
        List<String> types = new ArrayList<>();
        for (class_703 p : particles) types.add(p.type.name);
        Console.render("particles drawn " + particles.size() + (types.isEmpty() ? "" : " " + types));
    }

    static final class Simple extends class_703 {
        Simple(class_2396<?> type, double x, double y, double z) { super(type, x, y, z); }
    }
}
