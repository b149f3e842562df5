/*
 * Replaces the hotbar drawn in method_1759 with CustomHotbarModule's own renderer while that
 * module is active.
 */
package com.example.myclient.mixin;

import com.example.myclient.CustomHotbarModule;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class HotbarMixin {

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true, require = 1)
    private void myclient$customHotbar(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
        // Cancelling after the custom draw stops vanilla from drawing its hotbar too. When the
        // module is inactive nothing happens here, and vanilla draws as usual.
        if (CustomHotbarModule.isActive()) {
            CustomHotbarModule.getInstance().renderHotbar(ctx);
            ci.cancel();
        }
    }
}
