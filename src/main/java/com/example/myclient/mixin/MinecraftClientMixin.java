/*
 * Forwards every call of method_1574 on class_310, after its body finishes, to the module
 * manager's onClientTick.
 */
package com.example.myclient.mixin;

import com.example.myclient.MyClient;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {

    @Inject(method = "method_1574", at = @At("TAIL"))
    private void myclient$onClientTick(CallbackInfo ci) {
        MyClient c = MyClient.getInstance();
        // The client instance or its manager may still be null; in that case the tick is skipped
        // and nothing is thrown.
        if (c != null && c.getModuleManager() != null) {
            c.getModuleManager().onClientTick();
        }
    }
}
