package com.example.myclient.mixin;

import com.example.myclient.FreecamModule;
import com.example.myclient.FreelookModule;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Supplies the camera orientation (and, for freecam, position) for freelook / freecam without
 * touching the player's actual yaw/pitch. Runs at the tail of the camera update
 * ({@code net.minecraft.class_4184}) with priority 1500.
 */
@Mixin(value = class_4184.class, priority = 1500)
public abstract class CameraMixin {

	/** Camera flag set while freecam drives the camera. */
	@Shadow
	private boolean field_18719;

	/** Sets the camera position. */
	@Shadow
	protected abstract void method_19327(double x, double y, double z);

	/** Sets the camera yaw/pitch. */
	@Shadow
	protected abstract void method_19325(float yaw, float pitch);

	/** Moves the camera relative to its orientation (third-person offset for freelook). */
	@Shadow
	protected abstract void method_19324(float x, float y, float z);

	/** The third-person camera distance query. */
	@Shadow
	private float method_19318(float maxDistance) {
		// This body never runs; Mixin binds the shadow to the target's method.
		throw new AssertionError();
	}

	/**
	 * Freecam: sets the flag, writes the freecam yaw/pitch and its interpolated position.
	 * Freelook: writes the freelook yaw/pitch and, in third person, re-anchors the camera on the
	 * target's eye and pulls it back.
	 */
	@Inject(method = "method_19321",
			at = @At("TAIL"), require = 1)
	private void myclient$freecam(class_1937 level, class_1297 target, boolean detached, boolean thirdPersonReverse,
			float partialTick, CallbackInfo ci) {
		// Freecam takes precedence. While it is active, freelook input is ignored here.
		if (FreecamModule.isActive()) {
			// The flag is set again on every camera update, because this runs at the tail of each
			// one.
			field_18719 = true;
			method_19325(FreecamModule.getYaw(), FreecamModule.getPitch());
			class_243 position = FreecamModule.getLerpedPosition(partialTick);
			method_19327(position.field_1352, position.field_1351, position.field_1350);
		} else if (FreelookModule.isActive()) {
			// In first person only the orientation changes; the vanilla position stays.
			method_19325(FreelookModule.getYaw(), FreelookModule.getPitch());
			// Anchor on the target's interpolated eye position, then back off by the clipped distance.
			if (FreelookModule.isThirdPerson() && target != null) {
				class_243 eye = target.method_5836(partialTick);
				method_19327(eye.field_1352, eye.field_1351, eye.field_1350);
				// The distance is capped at 4.0. The negative x moves the camera backward along
				// its view.
				method_19324(-method_19318(4.0f), 0.0f, 0.0f);
			}
		}
	}
}
