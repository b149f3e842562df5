package com.example.myclient.mixin;

import com.example.myclient.NoCrystalExplosionModule;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides explosion particles for the {@link NoCrystalExplosionModule}
 * by cancelling their creation in the particle manager.
 */
@Mixin(class_702.class)
public class NoCrystalExplosionParticleMixin {

    /** Returns no particle for the three explosion particle types while
     *  {@link NoCrystalExplosionModule#isHidingParticles()} is true. */
    @Inject(
        method = "method_3056",
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private void myclient$noCrystalExplosionParticles(
            class_2394 parameters, double x, double y, double z,
            double velocityX, double velocityY, double velocityZ,
            CallbackInfoReturnable<class_703> cir) {
        // The toggle is read on every call, so changes apply to the next particle.
        if (!NoCrystalExplosionModule.isHidingParticles()) return;
        class_2396 type = parameters.method_10295();
        // Only the type is checked, so these particles are hidden whatever caused the explosion.
        if (type == class_2398.field_11236 /* EXPLOSION_EMITTER */
            || type == class_2398.field_11221 /* EXPLOSION */
            || type == class_2398.field_17909 /* FLASH */) {
            // Setting the return value at HEAD cancels the method, so no particle is built for
            // these types. All other types go through vanilla.
            cir.setReturnValue(null);
        }
    }

}
