package com.example.myclient.mixin;

import com.example.myclient.FullBrightModule;

import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_765.class)
public class LightmapMixin {

	/** FullBright: while on, the lightmap reads the slider's gamma instead of the gamma option; other option reads pass. */
	@Redirect(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7172;method_41753()Ljava/lang/Object;"), require = 1)
	private Object myclient$fullBrightGamma(class_7172<?> option) {
		FullBrightModule module = FullBrightModule.getInstance();
		boolean gamma = option == class_310.method_1551().field_1690.method_42473();
		return gamma && module != null && module.isEnabled() ? module.getGamma() : option.method_41753();
	}
}
