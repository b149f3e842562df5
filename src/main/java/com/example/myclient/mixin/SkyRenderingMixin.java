/*
 * Runs after method_74926 of class_9975 has filled the class_12076 state and overwrites two of its
 * fields from the CustomSky options.
 */
package com.example.myclient.mixin;

import com.example.myclient.CustomSky;

import net.minecraft.class_12076;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9975.class)
public class SkyRenderingMixin {

	@Inject(method = "method_74926", at = @At("TAIL"), require = 0)
	private void myclient$customSky(class_638 world, float tickDelta, class_4184 camera,
									class_12076 state, CallbackInfo info) {
		if (CustomSky.isTinting()) {
			// The alpha byte is forced to 0xFF so the tint is opaque: 0x00123456 becomes
			// 0xFF123456.
			state.field_63097 = CustomSky.getSkyColor() & 0xFFFFFF | 0xFF000000;
		}
		if (CustomSky.isKeepingStars()) {
			state.field_63094 = 1.0f;
		} else if (CustomSky.isTinting()) {
			state.field_63094 = 0.0f;
		}
	}
}
