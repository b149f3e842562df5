package com.example.myclient.mixin;

import com.example.myclient.FpsBooster;

import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides particles when {@link FpsBooster} has its no particle mode
 * enabled, by cancelling {@code method_3058} of the particle manager
 * (class_702) at HEAD. The toggle is read on every call.
 */
@Mixin(class_702.class)
public class ParticleManagerMixin {

    @Inject(method = "method_3058", at = @At("HEAD"), cancellable = true, require = 1)
    private void myclient$noParticles(class_703 p, CallbackInfo ci) {
        // The particle is already built when this runs. Cancelling only stops method_3058 from
        // handling it.
        if (FpsBooster.isParticlesHidden()) ci.cancel();
    }
}
