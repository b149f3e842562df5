/*
 * Cancels class_9976's method_62320 and method_62319 at their head whenever
 * FpsBooster.isWeatherHidden is true, so neither body runs. require = 1 makes a missing target
 * fail loading instead of being skipped.
 */
package com.example.myclient.mixin;

import com.example.myclient.FpsBooster;

import net.minecraft.class_12077;
import net.minecraft.class_243;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_9976;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9976.class)
public class WeatherRenderingMixin {

	@Inject(method = "method_62320", at = @At("HEAD"), cancellable = true, require = 1)
	private void myclient$noPrecipitation(class_4597 vertexConsumers, class_243 cameraPos,
										  class_12077 state, CallbackInfo info) {
		if (FpsBooster.isWeatherHidden()) {
			info.cancel();
		}
	}

	/**
	 * The flag is read on every call, so turning the option on or off applies on the next call.
	 */
	@Inject(method = "method_62319", at = @At("HEAD"), cancellable = true, require = 1)
	private void myclient$noWeatherParticles(class_638 world, class_4184 camera, int ticks,
											 class_4066 mode, int weatherRadius, CallbackInfo info) {
		if (FpsBooster.isWeatherHidden()) {
			info.cancel();
		}
	}
}
