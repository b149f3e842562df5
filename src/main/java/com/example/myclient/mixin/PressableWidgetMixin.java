/*
 * When custom buttons are on, draws class_4264 widgets itself in method_48579 and cancels the
 * vanilla draw. Each button gets a rounded fill, a one-unit border and centred message text, all
 * coloured from the widget's state.
 */
package com.example.myclient.mixin;

import com.example.myclient.ModSettings;
import com.example.myclient.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4264;
import net.minecraft.class_8662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders flat rounded buttons instead of the vanilla texture for
 * {@code class_4264} widgets, except {@code class_8662} ones.
 */
@Mixin(class_4264.class)
public class PressableWidgetMixin {

    @Inject(method = "method_48579", at = @At("HEAD"), cancellable = true)
    private void myclient$customButton(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!ModSettings.isCustomButtons()) return;
        // class_8662 widgets keep their vanilla look.
        if ((Object)this instanceof class_8662) return;

        // The cast goes through Object because the mixin class does not extend class_339; at
        // runtime this is the widget itself.
        class_339 self = (class_339)(Object)this;
        int x = self.method_46426();
        int y = self.method_46427();
        int w = self.method_25368();
        int h = self.method_25364();

        // Hover only counts while field_22763 is set, so a widget with it cleared never takes the
        // accent colour.
        boolean hovered = self.method_49606() && self.field_22763;
        int accent = ModSettings.getThemeAccentRgb();
        // Three states choose the colours: field_22763 false gives the grey pair, hovered gives
        // the accent fill with dark text, and anything else gives a dark fill with light text.
        int fill   = !self.field_22763 ? 0xC02A2A30 : (hovered ? accent : 0xE01E2230);
        int text   = !self.field_22763 ? 0xFF888888 : (hovered ? 0xFF101218 : 0xFFE8ECF5);

        RenderUtil.fillRoundedRect(ctx, x, y, w, h, 4, fill);
        RenderUtil.drawBorder(ctx, x, y, w, h, hovered ? accent : 0x33FFFFFF);
        // (h - 8) / 2 centres a band 8 units tall, so a button 20 high puts the text at y + 6.
        ctx.method_27534(class_310.method_1551().field_1772,
            self.method_25369(),
            x + w / 2, y + (h - 8) / 2,
            text);

        // Cancelling skips the vanilla texture and text, so only the flat button shows.
        ci.cancel();
    }
}
