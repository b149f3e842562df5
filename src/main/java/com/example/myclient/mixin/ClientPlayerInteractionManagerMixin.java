package com.example.myclient.mixin;

import com.example.myclient.AttackTracker;
import com.example.myclient.ComboCounterModule;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feeds the combo counter: at HEAD of {@code method_2918(Player, Entity)} (the client's entity
 * attack in {@code net.minecraft.class_636}) every client-side attack on an entity is one combo
 * step, and the attacked entity is recorded.
 */
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {

	/**
	 * At HEAD this runs before vanilla handles the attack, so every call counts, whatever the
	 * attack's outcome.
	 */
	@Inject(method = "method_2918", at = @At("HEAD"))
	private void myclient$combo(class_1657 player, class_1297 target, CallbackInfo ci) {
		ComboCounterModule.registerHit();
		AttackTracker.onAttack(target);
	}
}
