// Stand-in for Minecraft 1.21.11 ClientWorld: the world the client shows; its tick ticks every entity.
package net.minecraft;

import java.util.ArrayList;

public class class_638 extends class_1937 {
    public class_638() {}

    /** One game tick of the world: each entity ticks (the local player reads its input). */
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities.values())) entity.tick();
    }

    public Iterable<class_1297> method_18112() { return entities.values(); }  // getEntities
}
