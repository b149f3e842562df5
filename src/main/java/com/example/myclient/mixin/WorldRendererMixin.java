/*
 * Replaces the int color argument of class_761.method_22712 with BlockHighlight's outline color
 * while that module is active; otherwise the caller's color passes through.
 */
package com.example.myclient.mixin;

import com.example.myclient.BlockHighlight;

import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = class_761.class)
public class WorldRendererMixin {

	@ModifyVariable(method = "method_22712", at = @At("HEAD"), argsOnly = true, require = 1)
	private int myclient$blockOutlineColor(int color) {
		return BlockHighlight.isActive() ? BlockHighlight.getOutlineColor() : color;
	}
}
