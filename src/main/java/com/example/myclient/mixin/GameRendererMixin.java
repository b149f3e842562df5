package com.example.myclient.mixin;

import com.example.myclient.FovChanger;
import com.example.myclient.FreecamModule;
import com.example.myclient.NoBobModule;
import com.example.myclient.NoHurtCamModule;
import com.example.myclient.ZoomModule;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side camera hooks on {@code GameRenderer} ({@code net.minecraft.class_757}).
 *
 * <ul>
 *   <li>{@code getFov} ({@code method_3196}): when {@link ZoomModule} is actively zooming the
 *       current FOV is divided by the zoom level; otherwise, when {@link FovChanger} is active,
 *       the FOV is replaced by the configured override. Zoom wins over the override.</li>
 *   <li>{@code method_3198} (hurt tilt) and {@code method_3186} (walking bob): skipped while
 *       {@link NoHurtCamModule} / {@link NoBobModule} are active by cancelling at {@code HEAD}.</li>
 * </ul>
 */
@Mixin(class_757.class)
public class GameRendererMixin {

	/**
	 * At RETURN, zoom divides the FOV vanilla already computed. Example: 70 at zoom level 4 gives
	 * 17.5.
	 */
	@Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
	private void myclient$fov(class_4184 camera, float tickDelta, boolean changingFov,
			CallbackInfoReturnable<Float> cir) {
		if (ZoomModule.isZooming()) {
			cir.setReturnValue(cir.getReturnValueF() / ZoomModule.getZoomLevel());
		} else if (FovChanger.isActive()) {
			// The override replaces the computed value outright, discarding vanilla's FOV
			// adjustments.
			cir.setReturnValue(FovChanger.getFov());
		}
	}

	@Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
	private void myclient$noHurtCam(class_4587 matrices, float tickDelta, CallbackInfo ci) {
		if (NoHurtCamModule.isActive()) {
			// Cancelling at HEAD skips the entire method, not just part of the tilt.
			ci.cancel();
		}
	}

	@Inject(method = "method_3186", at = @At("HEAD"), cancellable = true)
	private void myclient$noBob(class_4587 matrices, float tickDelta, CallbackInfo ci) {
		if (NoBobModule.isActive()) {
			ci.cancel();
		}
	}

	/**
	 * Freecam hides the held item, which would otherwise float beside the free-flying camera.
	 */
	@Inject(method = "method_3172", at = @At("HEAD"), cancellable = true, require = 1)
	private void myclient$freecamHideHand(float tickDelta, boolean sleeping, Matrix4f pose, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole hand render for that frame.
		if (FreecamModule.isActive()) {
			ci.cancel();
		}
	}
}
