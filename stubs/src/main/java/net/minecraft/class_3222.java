// Stand-in for Minecraft 1.21.11 ServerPlayerEntity: a player on the integrated server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public class_3244 field_13987 = new class_3244(this);  // networkHandler

    public class_3222(GameProfile profile) { super(profile); }
}
