/*
 * Holds two HEAD hooks on class_329. One draws the custom crosshair at the window centre and
 * cancels vanilla method_1736. The other cancels the sidebar draw while the scoreboard cleaner is
 * on. Each leaves vanilla drawing untouched when its module is off.
 */
package com.example.myclient.mixin;

import com.example.myclient.ScoreboardCleanerModule;
import com.example.myclient.CrosshairModule;

import net.minecraft.class_1041;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void myclient$customCrosshair(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
        CrosshairModule module = CrosshairModule.getInstance();
        // The null check covers a crosshair module that has not been created yet; in that case
        // vanilla draws its crosshair.
        if (module != null && module.isEnabled()) {
            class_1041 window = class_310.method_1551().method_22683();
            // The centre uses integer division, so a width of 427 and a height of 240 give 213 and
            // 120, and the odd width loses its half unit.
            int screenCenterX = window.method_4486() / 2;
            int screenCenterY = window.method_4502() / 2;

            module.renderCrosshair(ctx, screenCenterX, screenCenterY);
            ci.cancel();
        }
    }

    /** Scoreboard cleaner: skips the sidebar render ({@code method_1757})
     *  while the module is active. */
    @Inject(method = "method_1757", at = @At("HEAD"), cancellable = true, require = 1)
    private void myclient$cleanScoreboard(class_332 ctx, class_266 objective, CallbackInfo ci) {
        if (ScoreboardCleanerModule.isActive()) ci.cancel();
    }
}
