package com.example.myclient.mixin;

import com.example.myclient.ClearLava;
import com.example.myclient.ClearWater;
import com.example.myclient.CustomSky;
import com.example.myclient.NoFogModule;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.nio.ByteBuffer;

import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Fog control on the background renderer ({@code net.minecraft.class_758}).
 *
 * <p>Clear Water and Clear Lava push the fog out to a near-infinite distance while the camera is
 * in water or lava; NoFog does the same for the remaining two submersion types it covers. Custom
 * Sky replaces the fog colour's RGB with its sky colour for the same submersion type NoFog covers
 * first.
 */
@Mixin(class_758.class)
public class BackgroundRendererMixin {

	/**
	 * Start 1e7 and end 1e8 are far beyond any render distance, so fog never becomes visible.
	 */
	private static final float MYCLIENT_NO_FOG_START = 1.0E7f;
	private static final float MYCLIENT_NO_FOG_END = 1.0E8f;

	/**
	 * Wraps the fog-data write inside {@code method_3211}, swapping the six fog distances and
	 * optionally the fog colour before the call.
	 */
	@WrapOperation(method = "method_3211",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_758;method_71110(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"),
			require = 0)
	private void myclient$controlFog(
			class_758 renderer,
			ByteBuffer buffer,
			int index,
			Vector4f fogColor,
			float environmentalStart,
			float environmentalEnd,
			float renderDistanceStart,
			float renderDistanceEnd,
			float skyEnd,
			float cloudEnd,
			Operation<Void> original,
			@Local(argsOnly = true) class_4184 camera) {
		class_5636 submersionType = camera.method_19334();
		boolean immersion = (submersionType == class_5636.field_27886 && ClearWater.isActive())
				|| (submersionType == class_5636.field_27885 && ClearLava.isActive());
		boolean noFog = (submersionType == class_5636.field_27888 && NoFogModule.isActive())
				|| (submersionType == class_5636.field_60563 && NoFogModule.isActive());
		// All six distances are replaced together. skyEnd and cloudEnd both take the far end, so
		// no fade band is left.
		if (immersion || noFog) {
			environmentalStart = MYCLIENT_NO_FOG_START;
			environmentalEnd = MYCLIENT_NO_FOG_END;
			renderDistanceStart = MYCLIENT_NO_FOG_START;
			renderDistanceEnd = MYCLIENT_NO_FOG_END;
			skyEnd = MYCLIENT_NO_FOG_END;
			cloudEnd = MYCLIENT_NO_FOG_END;
		}
		// The tint depends only on CustomSky and the submersion type, so it applies even when
		// NoFog is off.
		if (CustomSky.isTinting() && submersionType == class_5636.field_27888) {
			int skyColor = CustomSky.getSkyColor();
			// A new vector is built, so the caller's fogColor is not mutated. Alpha is kept from
			// the original, or 1.0 when there was none.
			fogColor = new Vector4f(((skyColor >> 16) & 0xFF) / 255.0f,
					((skyColor >> 8) & 0xFF) / 255.0f,
					(skyColor & 0xFF) / 255.0f,
					fogColor != null ? fogColor.w : 1.0f);
		}
		// The original is always called exactly once, so the fog data is still written when
		// nothing is changed.
		original.call(renderer, buffer, index, fogColor, environmentalStart, environmentalEnd,
				renderDistanceStart, renderDistanceEnd, skyEnd, cloudEnd);
	}

}
