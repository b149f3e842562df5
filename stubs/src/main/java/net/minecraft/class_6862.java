// Stand-in for Minecraft 1.21.11 TagKey<T>: a named tag; blocks and items list the tags they are in.
package net.minecraft;

public final class class_6862<T> {
    public final String id;

    public class_6862(String id) { this.id = id; }

    @Override
    public String toString() { return "TagKey[" + id + "]"; }
}
