package com.example.myclient.mixin;

import com.example.myclient.TotemPopSizeModule;

import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales the Totem-of-Undying pop graphic drawn by {@code method_70939} in
 * {@code net.minecraft.class_4603}, for {@link TotemPopSizeModule}: right after the matrix stack
 * push ({@code method_22903}) the pose is multiplied by the configured size, so the whole totem
 * scales.
 */
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {

	/**
	 * Injecting after the push puts the scale on the freshly pushed pose, so the matching pop
	 * undoes it.
	 */
	@Inject(method = "method_70939",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22903()V", shift = At.Shift.AFTER),
			require = 1)
	private void myclient$scaleTotemPop(class_4587 matrixStack, float tickDelta,
			class_11659 queue, CallbackInfo ci) {
		if (!TotemPopSizeModule.isActive()) {
			return;
		}
		float scale = TotemPopSizeModule.getSize();
		// 1.0 is vanilla; skip the identity multiply.
		if (scale == 1.0f) {
			return;
		}
		// A uniform scale on all three axes: 1.5 draws the totem 50% larger.
		matrixStack.method_22905(scale, scale, scale);
	}
}
