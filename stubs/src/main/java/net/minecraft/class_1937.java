// Stand-in for Minecraft 1.21.11 World: time of day, dimension, one biome, the blocks placed and the entities by id.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1937 {
    private static final class_2680 AIR = new class_2680(air());

    public long timeOfDay;
    public class_5321<class_1937> dimension = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    public class_5321<class_1959> biome = new class_5321<>(class_2960.method_60655("minecraft", "plains"));
    public final Map<class_2338, class_2680> blocks = new HashMap<>();  // unlisted positions hold air
    public final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    private static class_2248 air() {
        class_2248 air = new class_2248("Air");
        air.air = true;
        return air;
    }

    public class_1297 method_8469(int id) { return entities.get(id); }  // getEntityById
    public long method_8532() { return timeOfDay; }  // getTimeOfDay
    public class_5321<class_1937> method_27983() { return dimension; }  // getRegistryKey
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, AIR); }  // getBlockState (BlockView)
    /**
     * Every position gives the one biome field, whereas Minecraft looks up the biome at the given
     * position.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) { return new class_6880.Entry<>(new class_1959(), biome); }  // getBiome (WorldView)

    public boolean method_18026(class_238 box) {  // isSpaceEmpty (CollisionView)
        for (Map.Entry<class_2338, class_2680> block : blocks.entrySet()) {
            class_2338 p = block.getKey();
            // Any non-air block counts as a full cube and entities are never checked, unlike
            // Minecraft, which uses collision shapes and entities.
            if (!block.getValue().method_26215()
                    && box.maxX > p.method_10263() && box.minX < p.method_10263() + 1
                    && box.maxY > p.method_10264() && box.minY < p.method_10264() + 1
                    && box.maxZ > p.method_10260() && box.minZ < p.method_10260() + 1) return false;
        }
        return true;
    }
}
