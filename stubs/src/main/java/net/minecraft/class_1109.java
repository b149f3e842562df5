// Stand-in for Minecraft 1.21.11 PositionedSoundInstance: a sound with its pitch and volume.
package net.minecraft;

public record class_1109(class_3414 sound, float pitch, float volume) {
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound, pitch, 0.25F); }  // master
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound, pitch, volume); }  // master
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return method_4758(sound.comp_349(), pitch); }  // master(RegistryEntry)
}
