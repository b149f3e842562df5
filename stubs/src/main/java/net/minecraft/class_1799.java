// Stand-in for Minecraft 1.21.11 ItemStack: an item, its count, damage and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private static final class_1792 AIR = new class_1792("minecraft:air", "Air");
    public static final class_1799 EMPTY = new class_1799(AIR, 0);

    public final class_1792 item;
    public int count;
    public int damage;
    public final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }  // real param: ItemConvertible class_1935

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        components.putAll(item.components);
    }

    public boolean method_7960() { return item == AIR || count <= 0; }  // isEmpty
    public class_1792 method_7909() { return item; }  // getItem
    public int method_7947() { return count; }  // getCount
    public int method_7919() { return damage; }  // getDamage
    public int method_7936() { return item.maxDamage; }  // getMaxDamage
    /**
     * This stub reads only the item's value, so unbreakable stacks count as damageable; Minecraft
     * checks the stack's components.
     */
    public boolean method_7963() { return item.maxDamage > 0; }  // isDamageable
    public class_2561 method_7964() { return class_2561.method_43470(item.name); }  // getName
    /**
     * The user argument is ignored; Minecraft lets the item work the time out from the stack and
     * user.
     */
    public int method_7935(class_1309 user) { return item.maxUseTime; }  // getMaxUseTime
    public boolean method_7951(class_2680 state) { return item.mines != null && state.method_26164(item.mines); }  // isSuitableFor
    public boolean method_31573(class_6862<class_1792> tag) { return item.tags.contains(tag); }  // isIn
    public boolean method_31574(class_1792 item) { return this.item == item; }  // isOf
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }  // contains (component)

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }  // get (component)

    @Override
    public String toString() { return count + " " + item.id; }
}
