/*
 * Adjusts first-person held-item rendering. Inside method_3228, the call to method_3233 is wrapped
 * in a matrix push and pop. Between them a uniform scale is applied, built from the Small Items
 * and Small Sword settings, whenever it differs from 1. Two HEAD hooks replace the swing and the
 * eat/drink transforms with fixed sine curves when the Old Animations toggles are on, and cancel
 * the vanilla code so only the replacement lands on the stack. The push in scalePre and the pop in
 * scalePost must stay paired around the same call.
 */
package com.example.myclient.mixin;

import com.example.myclient.OldAnimationsModule;
import com.example.myclient.SmallItemsModule;
import com.example.myclient.SmallSwordModule;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3489;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Held-item tweaks on the held-item renderer (class_759): scaling of the
 * first-person item and the old swing / eat animations.
 */
@Mixin(class_759.class)
public class HeldItemRendererMixin {

    // ---- Held item size --------------------------------------------

    /**
     * Scale for a held stack. The hand scale (Small Items) and the sword
     * scale (Small Sword) multiply, so each works with the other off.
     * 1.0 leaves the vanilla transform untouched.
     */
    @Unique
    private float myclient$heldScale(class_1268 hand, class_1799 stack) {
        // Starts at the identity so either module can be off. For example, a hand scale of 0.8 and
        // a sword scale of 0.5 give 0.4 for a sword, while a non-sword in the same hand gets 0.8.
        float s = 1.0F;
        // The boolean tells the module whether the hand is class_1268.field_5808, so each hand can
        // have its own scale.
        if (SmallItemsModule.isActive()) s *= SmallItemsModule.getHandScale(hand == class_1268.field_5808);
        // Because of the short-circuit, the sword check and its registry lookup only run while
        // Small Sword is active.
        if (SmallSwordModule.isActive() && myclient$isSword(stack)) s *= SmallSwordModule.getSwordScale();
        return s;
    }

    /** Sword tag, else falls back to any *_sword id. */
    @Unique
    private static boolean myclient$isSword(class_1799 stack) {
        // A null or empty stack never counts as a sword, and the registry lookup below is never
        // reached for it.
        if (stack == null || stack.method_7960()) return false;
        if (stack.method_31573(class_3489.field_42611)) return true;
        class_1792 it = stack.method_7909();
        // The fallback matches any id path ending in _sword, even on items without the tag; a path
        // that only contains sword elsewhere does not match.
        return class_7923.field_41178.method_10221(it).method_12832().endsWith("_sword");
    }

    /**
     * Runs just before the item draw call and receives the same arguments as method_3228.
     */
    @Inject(method = "method_3228",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V"))
    private void myclient$scalePre(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 stack, float equipProgress, class_4587 matrices, class_11659 vertexConsumers, int light, CallbackInfo ci) {
        float s = myclient$heldScale(hand, stack);
        // The push is unconditional, even at scale 1, so the unconditional pop in scalePost always
        // has a matching push.
        matrices.method_22903();
        if (s != 1.0F) matrices.method_22905(s, s, s);
    }

    @Inject(method = "method_3228",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V", shift = At.Shift.AFTER))
    private void myclient$scalePost(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 stack, float equipProgress, class_4587 matrices, class_11659 vertexConsumers, int light, CallbackInfo ci) {
        // Restores the matrix state saved in scalePre, so the scale does not leak into the rest of
        // method_3228.
        matrices.method_22909();
    }

    // ---- Old item animations ---------------------------------------

    /** Replaces the swing transform with the old one when enabled. */
    @Inject(method = "method_65816", at = @At("HEAD"), cancellable = true)
    private void myclient$oldSwing(float swingProgress, class_4587 matrices, int sign, class_1306 arm, CallbackInfo ci) {
        // When the toggle is off this returns without cancelling, and the vanilla swing runs as
        // usual.
        if (!OldAnimationsModule.isSwingActive()) return;
        // i mirrors the rotations: +1 for class_1306.field_6183, -1 for the other arm.
        int i = arm == class_1306.field_6183 ? 1 : -1;
        // At swingProgress 0.25 the square root is 0.5, so x = sign * -0.4 * sin(0.5π) = -0.4 *
        // sign, y = 0.2 * sin(π) = 0 and z = -0.2 * sin(0.25π) ≈ -0.141.
        matrices.method_46416(
                sign * (-0.4F * class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI)),
                0.2F * class_3532.method_15374(class_3532.method_15355(swingProgress) * ((float) Math.PI * 2F)),
                -0.2F * class_3532.method_15374(swingProgress * (float) Math.PI));
        // The fixed 45° turn comes first; each later rotation applies in the frame it leaves, so
        // reordering changes the pose.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 45.0F));
        // k uses the squared progress, so it rises later than j, which uses the square root. At
        // 0.25, k = sin(0.0625π) ≈ 0.195 and j = 1.
        float k = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
        float j = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(i * j * 70.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(i * k * -20.0F));
        // Cancelling skips the vanilla swing transform, so the two transforms are never stacked.
        ci.cancel();
    }

    /** Replaces the eat/drink transform with the old bob and pull when enabled. */
    @Inject(method = "method_3218", at = @At("HEAD"), cancellable = true)
    private void myclient$oldEat(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 stack, class_1657 player, CallbackInfo ci) {
        // When the toggle is off this passes through, and vanilla handles the transform.
        if (!OldAnimationsModule.isEatActive()) return;
        int i = arm == class_1306.field_6183 ? 1 : -1;
        // Example: method_6014 returns 20 and tickDelta is 0.5, so useTicks is 20.5.
        float useTicks = player.method_6014() - tickDelta + 1.0F;
        // With the 20.5 above and a method_7935 result of 32, this gives about 0.64.
        float durationRemaining = useTicks / stack.method_7935(player);
        // The bob only applies below 0.8. At useTicks 20.5, h = |cos(5.125π) * 0.1| ≈ 0.092.
        if (durationRemaining < 0.8F) {
            float h = class_3532.method_15379(class_3532.method_15362((useTicks / 4.0F) * (float) Math.PI) * 0.1F);
            matrices.method_46416(0.0F, h, 0.0F);
        }

        // r to the power of 27 stays near 0 until r nears 1. So r = 0.64 gives a punch of about 1,
        // while r = 0.99 gives 1 - 0.762 ≈ 0.24.
        float punch = 1.0F - (float) Math.pow(durationRemaining, 27.0D);
        // i mirrors the sideways shift and two of the three rotations for the other arm.
        matrices.method_46416(punch * 0.6F * i, punch * -0.5F, 0.0F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(i * punch * 90.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(punch * 10.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(i * punch * 60.0F));
        // Cancelling keeps the vanilla eat/drink transform from being applied as well.
        ci.cancel();
    }
}
