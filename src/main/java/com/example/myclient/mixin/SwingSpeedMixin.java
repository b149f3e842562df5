/*
 * Divides the int returned by class_1309.method_6028 by SwingSpeedModule's speed, and only for the
 * local player. It does nothing when the module is off or the speed is not positive. When the
 * sword-only option is on, the item from method_6047 must also pass isSwordItem.
 */
package com.example.myclient.mixin;

import com.example.myclient.SwingSpeedModule;

import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class SwingSpeedMixin {

	@Inject(method = "method_6028", at = @At("RETURN"), cancellable = true, require = 1)
	private void myclient$swingSpeed(CallbackInfoReturnable<Integer> returnable) {
		if (!SwingSpeedModule.isActive()) {
			return;
		}
		// The reference comparison with field_1724 leaves every other entity's value unchanged.
		if ((Object) this != class_310.method_1551().field_1724) {
			return;
		}
		if (SwingSpeedModule.isOnlySwordEnabled()
				&& !SwingSpeedModule.isSwordItem(((class_1309) (Object) this).method_6047())) {
			return;
		}
		float speed = SwingSpeedModule.getSwingSpeed();
		if (speed <= 0.0F) {
			return;
		}
		// The result is rounded and floored at 1, so 6 at speed 2 gives 3 and at speed 10 gives 1.
		returnable.setReturnValue(Math.max(1, Math.round(returnable.getReturnValueI() / speed)));
	}
}
