/*
 * Draws over the whole class_425 overlay after its own render pass. It lays down a dark fill, a
 * darkening gradient, optional top and bottom shade bands and a glowing logo, then a themed
 * progress bar. The bar's fill comes from the shadowed field_17770, and its colors come from
 * ModSettings.
 */
package com.example.myclient.mixin;

import com.example.myclient.ColorUtils;
import com.example.myclient.CozyMenuModule;
import com.example.myclient.MenuBackground;
import com.example.myclient.RenderUtil;
import com.example.myclient.ModSettings;

import net.minecraft.class_332;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public class SplashOverlayMixin {

	/**
	 * Used as the bar's fill fraction and clamped to 0..1 before use.
	 */
	@Shadow
	private float field_17770;

	@Inject(method = "method_25394", at = @At("TAIL"))
	private void myclient$bossLoading(class_332 context, int mouseX, int mouseY, float delta,
									  CallbackInfo info) {
		int width = context.method_51421();
		int height = context.method_51443();
		context.method_25294(0, 0, width, height, 0xFF0E0E10);
		context.method_25296(0, 0, width, height, 0, 0x5A000000);
		if (CozyMenuModule.shouldShowVignette()) {
			// Bands are a sixth of the height but never under 24 px, so a height of 100 gives 24
			// and 600 gives 100.
			int bandHeight = Math.max(24, height / 6);
			context.method_25296(0, 0, width, bandHeight, 0x55000000, 0);
			context.method_25296(0, height - bandHeight, width, height, 0, 0x55000000);
		}
		// The logo is 44% of the height, capped at 300, so a height of 480 gives 211.
		int logoSize = Math.min((int) (height * 0.44F), 300);
		MenuBackground.drawGlowLogo(context, width / 2, (int) (height * 0.4F), logoSize);
		float progress = Math.max(0.0F, Math.min(1.0F, field_17770));
		int barWidth = Math.min((int) (width * 0.46F), 440);
		int barHeight = 6;
		int barX = (width - barWidth) / 2;
		int barY = (int) (height * 0.9F);
		int accent = ModSettings.getThemeAccentRgb();
		int accentRgb = accent & 0xFFFFFF;
		// The fill never drops below the 6 px bar height, so zero progress still shows a rounded
		// stub; a barWidth of 440 at progress 0.5 gives 220.
		int fillWidth = Math.max(barHeight, (int) (barWidth * progress));
		RenderUtil.fillRoundedRect(context, barX - 2, barY - 2, barWidth + 4, barHeight + 4,
				(barHeight + 4) / 2, 0x66070B12);
		RenderUtil.fillRoundedRect(context, barX, barY, barWidth, barHeight, barHeight / 2, 0xFF1B2230);
		// Three halo layers are drawn from widest to narrowest with alphas 6, 12 and 18, all
		// before the solid fill so that it sits on top.
		for (int layer = 3; layer >= 1; layer--) {
			RenderUtil.fillRoundedRect(context, barX - layer, barY - layer, fillWidth + layer * 2,
					barHeight + layer * 2, (barHeight + layer * 2) / 2,
					ColorUtils.scaleAlpha(accentRgb, 24 - layer * 6));
		}
		RenderUtil.fillRoundedRect(context, barX, barY, fillWidth, barHeight, barHeight / 2, accent);
		// A one-pixel highlight inset 2 px; Math.max keeps its width at least 1 when fillWidth is
		// 4 or less.
		RenderUtil.fillRect(context, barX + 2, barY + 1, Math.max(1, fillWidth - 4), 1,
				ColorUtils.scaleAlpha(0xFFFFFF, 80));
	}
}
