// Stand-in for Minecraft 1.21.11 PlayerListEntry: a tab-list player and its latency.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    public int latency;

    public class_640(GameProfile profile) { this.profile = profile; }

    public GameProfile method_2966() { return profile; }  // getProfile
    public int method_2959() { return latency; }  // getLatency
}
