package com.example.myclient.mixin;

import com.example.myclient.CozyMenuModule;
import com.example.myclient.MenuBackground;
import com.example.myclient.SnowEffect;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class ScreenMixin {

    // Runs after the vanilla background ({@code method_25420}) so the custom
    // background paints over it. Only when no world is loaded, and only when
    // the module wants a custom background.
    @Inject(method = "method_25420", at = @At("TAIL"))
    private void myclient$cozyMenuBackground(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (class_310.method_1551().field_1687 != null) return; // in-game

        CozyMenuModule module = CozyMenuModule.getInstance();
        // If any of these checks fails, the vanilla background is left as drawn.
        if (module == null || !module.isEnabled() || !module.hasCustomBackground()) return;

        class_1041 window = class_310.method_1551().method_22683();
        // Window size is read every frame, so the background follows resizes.
        MenuBackground.drawBackground(ctx, window.method_4486(), window.method_4502());
        // Optional snow over the background.
        if (module.isSnowEnabled()) {
            // Drawn after the background so the snow sits on top of it.
            SnowEffect.render(ctx, window.method_4486(), window.method_4502(), module.getSnowAmount(), module.getWindSpeed());
        }
    }
}
