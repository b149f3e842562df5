// Stand-in for Minecraft 1.21.11 Box: an axis-aligned box.
package net.minecraft;

/**
 * Lacks equals, so boxes compare by identity; Minecraft's Box compares its six bounds.
 */
public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {  // of
        return new class_238(center.field_1352 - dx / 2.0D, center.field_1351 - dy / 2.0D, center.field_1350 - dz / 2.0D,
                center.field_1352 + dx / 2.0D, center.field_1351 + dy / 2.0D, center.field_1350 + dz / 2.0D);
    }
}
