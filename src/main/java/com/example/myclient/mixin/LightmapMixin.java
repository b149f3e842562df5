package com.example.myclient.mixin;

import com.example.myclient.FullBrightModule;

import net.minecraft.class_7172;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_765.class)
public class LightmapMixin {

	/** FullBright: while on, the lightmap reads the slider's gamma instead of the gamma option. */
	@Redirect(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7172;method_41753()Ljava/lang/Object;"), require = 1)
	private Object myclient$fullBrightGamma(class_7172<Double> gamma) {
		FullBrightModule module = FullBrightModule.getInstance();
		return module != null && module.isEnabled() ? (Object) module.getGamma() : gamma.method_41753();
	}
}
