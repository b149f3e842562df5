/*
 * Hooks the end of the entity render method method_3954 to draw the box of any entity that
 * HitboxModule selects. It calls the target class's own private method_3956 through a shadow,
 * first with the line colour and then, if fill is enabled, again with the fill colour.
 */
package com.example.myclient.mixin;

import com.example.myclient.HitboxModule;

import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class HitboxMixin {

	/**
	 * The empty body only declares the signature; calls go to the class_898 method of the same
	 * name.
	 */
	@Shadow
	private static void method_3956(class_4587 matrices, class_1297 entity, int color) {}

	/** After each entity, the box of an entity the module selects, in its line colour, then its fill. */
	@Inject(method = "method_3954", at = @At("TAIL"), require = 1)
	private void myclient$hitbox(class_1297 entity, float tickDelta, class_4587 matrices, class_11659 queue,
								 class_12075 cameraState, CallbackInfo ci) {
		if (!HitboxModule.shouldRenderHitbox(entity)) return;
		method_3956(matrices, entity, HitboxModule.getLineColor(entity));
		if (HitboxModule.isFillEnabled()) method_3956(matrices, entity, HitboxModule.getFillColor(entity));
	}
}
