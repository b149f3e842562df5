package com.example.myclient.mixin;

import com.example.myclient.FreecamModule;
import com.example.myclient.FreelookModule;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the yaw/pitch that freecam and freelook read independent from the player's head: mouse
 * look deltas for the local player are handed to the active module and the vanilla look change
 * is cancelled. Every other entity is left alone.
 */
@Mixin(class_1297.class)
public abstract class FreecamLookMixin {

	@Inject(method = "method_5872", at = @At("HEAD"), cancellable = true, require = 1)
	private void myclient$freecamLook(double deltaX, double deltaY, CallbackInfo ci) {
		// An identity check against the local player. With no player loaded, every entity falls
		// through to vanilla.
		if ((Object) this != class_310.method_1551().field_1724) {
			return;
		}
		// Freecam wins over freelook. Cancelling stops vanilla from turning the player's head, so
		// only the module's yaw/pitch moves.
		if (FreecamModule.isActive()) {
			FreecamModule.onMouseMove(deltaX, deltaY);
			ci.cancel();
		} else if (FreelookModule.isActive()) {
			FreelookModule.onMouseMove(deltaX, deltaY);
			ci.cancel();
		}
	}
}
