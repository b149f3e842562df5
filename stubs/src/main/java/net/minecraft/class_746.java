// Stand-in for Minecraft 1.21.11 ClientPlayerEntity: the local player, moved by its keyboard input each tick.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public final class_743 input = new class_743();

    public class_746(GameProfile profile) { super(profile); }

    @Override
    public void tick() {
        input.method_3129();
        field_6212 = input.field_55868.x;
        field_6250 = input.field_55868.y;
        if (field_6250 <= 1.0E-5F) method_5728(false);
        else if (input.field_54155.sprint() && !method_5715() && !usingItem) method_5728(true);
        super.tick();
    }

    @Override
    public boolean method_5715() { return input.field_54155.sneak(); }
}
