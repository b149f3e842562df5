// Stand-in for Minecraft 1.21.11 Identifier.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /**
     * Unlike Identifier.of, which throws on invalid characters, this checks nothing.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }  // of
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }  // ofVanilla
    public String method_12836() { return namespace; }  // getNamespace
    public String method_12832() { return path; }  // getPath
    public String toString() { return namespace + ":" + path; }
}
