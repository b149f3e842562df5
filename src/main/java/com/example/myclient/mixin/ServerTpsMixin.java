/*
 * Calls TpsTracker.onTick before the rest of class_634.method_11079 runs, once for each class_2761
 * packet it handles; require = 0 lets the mod load even when no target matches.
 */
package com.example.myclient.mixin;

import com.example.myclient.TpsTracker;

import net.minecraft.class_2761;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ServerTpsMixin {

	@Inject(method = "method_11079", at = @At("HEAD"), require = 0)
	private void myclient$serverTps(class_2761 packet, CallbackInfo info) {
		TpsTracker.onTick();
	}
}
