// Stand-in for Minecraft 1.21.11 Particle: a type at a place, alive for a number of ticks.
package net.minecraft;

public abstract class class_703 {
    public final class_2396<?> type;
    public final double x, y, z;
    public int age;
    /**
     * Fixed here, while Minecraft's particles pick a random lifetime.
     */
    public int maxAge = 20;

    protected class_703(class_2396<?> type, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
