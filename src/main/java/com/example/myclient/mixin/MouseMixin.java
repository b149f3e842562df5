package com.example.myclient.mixin;

import com.example.myclient.CpsCounter;

import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseMixin {

    /** CPS counter recorder. Records presses of the left ({@code 0}) and
     *  right ({@code 1}) buttons before vanilla handles them. */
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void myclient$trackCps(long window, class_11910 input, int action, CallbackInfo ci) {
        // GLFW_PRESS = 1; comp_4801 is the button.
        if (action != GLFW.GLFW_PRESS) return;
        // Counted at HEAD, before vanilla handles the press.
        int button = input.comp_4801();
        // Any other button, such as 2, is not counted.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) CpsCounter.recordLeftClick();
        else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) CpsCounter.recordRightClick();
    }
}
