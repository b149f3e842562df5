package com.example.myclient.mixin;

import com.example.myclient.HealthBarModule;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Tints the vanilla heart, food and armour sprites with the configured
 * colours. Each sprite is drawn untinted when its toggle is off.
 */
@Mixin(class_329.class)
public class HealthBarMixin {

    /** Hearts: every sprite drawn in method_37299 gets the heart colour. */
    @Redirect(method = "method_37299", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"), require = 1)
    private void myclient$tintHeart(class_332 ctx, RenderPipeline pipeline, class_2960 tex, int x, int y, int w, int h) {
        // When the toggle is off, the original call is forwarded with vanilla's own pipeline, so
        // the hearts look as if unredirected. The tinted call always uses class_10799.field_56883
        // instead.
        if (HealthBarModule.isColorHeartsEnabled()) ctx.method_52707(class_10799.field_56883, tex, x, y, w, h, HealthBarModule.getHeartColor());
        else ctx.method_52706(pipeline, tex, x, y, w, h);
    }

    /** Food: only sprites whose path contains "food" are tinted, so other
     *  sprites drawn in the same method keep their look. */
    @Redirect(method = "method_58477", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"), require = 1)
    private void myclient$tintFood(class_332 ctx, RenderPipeline pipeline, class_2960 tex, int x, int y, int w, int h) {
        // A null texture never counts as food and is forwarded untouched. The match is a plain
        // substring test, so any sprite path containing "food" is tinted.
        boolean isFood = tex != null && tex.method_12832().contains("food");
        if (HealthBarModule.isColorFoodEnabled() && isFood) ctx.method_52707(class_10799.field_56883, tex, x, y, w, h, HealthBarModule.getFoodColor());
        else ctx.method_52706(pipeline, tex, x, y, w, h);
    }

    /** Armour: every sprite drawn in method_58478 gets the armour colour. */
    @Redirect(method = "method_58478", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"), require = 1)
    private static void myclient$tintArmor(class_332 ctx, RenderPipeline pipeline, class_2960 tex, int x, int y, int w, int h) {
        // Kept static because Mixin rejects an instance handler injected into a static target
        // method. require = 1 makes loading fail if the call isn't found.
        if (HealthBarModule.isColorArmorEnabled()) ctx.method_52707(class_10799.field_56883, tex, x, y, w, h, HealthBarModule.getArmorColor());
        else ctx.method_52706(pipeline, tex, x, y, w, h);
    }
}
