// Stand-in for Minecraft 1.21.11 ParticleType<T extends ParticleEffect>: compared by identity, named for the render log.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    /** The particle's id path, e.g. "explosion" (stand-in: MC keeps it in the registry). */
    public final String name;

    protected class_2396(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
