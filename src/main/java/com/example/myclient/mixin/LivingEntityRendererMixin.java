package com.example.myclient.mixin;

import com.example.myclient.HitColorModule;

import net.minecraft.class_10042;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public class LivingEntityRendererMixin {

    // Returns the default (no) overlay for states flagged by field_53460
    // while the hit colour module is active.
    @Inject(
        method = "method_23622",
        at = @At("RETURN"),
        cancellable = true,
        require = 1
    )
    private static void myclient$clearRedOverlay(class_10042 state, float whiteOverlayProgress, CallbackInfoReturnable<Integer> cir) {
        // Applied at RETURN, so vanilla computes the overlay first and keeps it for any state
        // where field_53460 is false.
        if (HitColorModule.isModuleActive() && state.field_53460) {
            cir.setReturnValue(class_4608.field_21444);
        }
    }

    // Replaces the returned colour with the configured hit colour for the
    // same states.
    @Inject(
        method = "method_62484",
        at = @At("RETURN"),
        cancellable = true,
        require = 1
    )
    private void myclient$hitColor(class_10042 state, CallbackInfoReturnable<Integer> cir) {
        if (HitColorModule.isModuleActive() && state.field_53460) {
            // The same flag and toggle as the overlay hook, so tinting and overlay removal always
            // apply together.
            cir.setReturnValue(HitColorModule.getHitColor());
        }
    }
}
