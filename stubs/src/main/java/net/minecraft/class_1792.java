// Stand-in for Minecraft 1.21.11 Item: an item's id, name, tags, default components, durability and use time.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1792 {
    public final String id;    // e.g. minecraft:diamond_sword
    public final String name;  // e.g. Diamond Sword
    public final Set<class_6862<class_1792>> tags = new HashSet<>();
    public final Map<class_9331<?>, Object> components = new HashMap<>();  // the default components of its stacks
    public int maxDamage;
    public int maxUseTime;
    public class_6862<class_2248> mines;  // the blocks it is the right tool for

    public class_1792(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() { return id; }
}
