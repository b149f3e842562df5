// Stand-in for Minecraft 1.21.11 BlockPos: a block's integer position.
package net.minecraft;

public class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }  // getX
    public int method_10264() { return y; }  // getY
    public int method_10260() { return z; }  // getZ

    @Override
    public boolean equals(Object o) {
        // Only another stub BlockPos can be equal; Minecraft's Vec3i compares any Vec3i by
        // coordinates.
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
