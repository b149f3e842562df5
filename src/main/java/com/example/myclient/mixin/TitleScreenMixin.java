package com.example.myclient.mixin;

import com.example.myclient.CozyMenuModule;
import com.example.myclient.MenuBackground;
import com.example.myclient.ModSettings;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_8020;
import net.minecraft.class_8519;
import net.minecraft.class_8662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin {

	/**
	 * WrapOperation keeps the original call reachable; the vanilla background is drawn only when
	 * no custom background replaces it.
	 */
	@WrapOperation(method = "method_25394",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_442;method_57728(Lnet/minecraft/class_332;F)V"))
	private void myclient$cozyBackground(class_442 screen, class_332 context, float delta,
										 Operation<Void> operation) {
		// getInstance is null-checked, since the module may not exist yet when the screen first
		// renders.
		CozyMenuModule menu = CozyMenuModule.getInstance();
		if (menu != null && menu.isEnabled() && menu.hasCustomBackground()) {
			// The background is sized from the window's method_4486 and method_4502 values, not
			// from the context.
			class_1041 window = class_310.method_1551().method_22683();
			MenuBackground.drawBackground(context, window.method_4486(), window.method_4502());
		} else {
			operation.call(screen, context, delta);
		}
	}

	/**
	 * Replaces the vanilla Minecraft wordmark with a scaled, tinted version.
	 */
	@Redirect(method = "method_25394",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8020;method_48209(Lnet/minecraft/class_332;IF)V"))
	private void myclient$customLogo(class_8020 logoDrawer, class_332 context, int screenWidth, float alpha) {
		CozyMenuModule menu = CozyMenuModule.getInstance();
		// Needs the menu module enabled and the logo option on; otherwise the vanilla draw runs
		// unchanged with its own screenWidth and alpha.
		if (menu != null && menu.isEnabled() && ModSettings.isCustomMenuLogo()) {
			MenuBackground.drawScaledLogo(context, screenWidth, ModSettings.getThemeAccentRgb());
		} else {
			logoDrawer.method_48209(context, screenWidth, alpha);
		}
	}

	/**
	 * Hides the splash text when the custom logo is on; it stays visible when the
	 * custom logo is off.
	 */
	@Redirect(method = "method_25394",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8519;method_51453(Lnet/minecraft/class_332;ILnet/minecraft/class_327;F)V"))
	private void myclient$hideSplash(class_8519 splashRenderer, class_332 context, int screenWidth,
									 class_327 textRenderer, float alpha) {
		// Depends on the logo option alone; whether the menu module is enabled is not checked
		// here.
		if (!ModSettings.isCustomMenuLogo()) splashRenderer.method_51453(context, screenWidth, textRenderer, alpha);
	}

	/**
	 * Hides and disables the icon buttons on the title screen.
	 */
	@Inject(method = "method_25426", at = @At("TAIL"))
	private void myclient$removeIconButtons(CallbackInfo info) {
		// At TAIL of method_25426 the children are already added, so every class_8662 is found;
		// other children stay untouched.
		if (!ModSettings.isCustomButtons()) return;
		for (class_364 child : ((class_437) (Object) this).method_25396()) {
			if (child instanceof class_8662 button) {
				button.field_22764 = false;
				button.field_22763 = false;
			}
		}
	}
}
