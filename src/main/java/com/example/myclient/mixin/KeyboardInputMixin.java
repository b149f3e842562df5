package com.example.myclient.mixin;

import com.example.myclient.FreecamModule;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the player's movement input while freecam is active, so the
 * player stays in place.
 *
 * After the input tick, {@code field_54155} is set to
 * {@code class_10185.field_54098} and the movement vector to
 * {@code class_241.field_1340}.
 */
@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {

    /**
     * Runs at RETURN, so vanilla's values for this tick are computed and then overwritten. require
     * = 0 lets loading go on if the method isn't found.
     */
    @Inject(method = "method_3129", at = @At("RETURN"), require = 0)
    private void myclient$freezeWhileFreecam(CallbackInfo ci) {
        if (!FreecamModule.isActive()) return;
        this.field_54155 = class_10185.field_54098;
        this.field_55868 = class_241.field_1340;
    }
}
