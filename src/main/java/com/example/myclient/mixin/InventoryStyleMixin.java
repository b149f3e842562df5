/*
 * Paints a styled panel over the vanilla background of class_465 screens when
 * CustomInventoryModule is active. The shadowed origin and size fields give the panel bounds,
 * which are grown by the padding on every side. The parts are then drawn in order, each over the
 * last: an optional shadow, the fill, an optional border and optional per-slot cells.
 */
package com.example.myclient.mixin;

import com.example.myclient.CustomInventoryModule;
import com.example.myclient.RenderUtil;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skins handled screens as a rounded panel.
 */
@Mixin(class_465.class)
public abstract class InventoryStyleMixin {

    @Shadow protected int field_2776;
    @Shadow protected int field_2800;
    @Shadow protected int field_2792;
    @Shadow protected int field_2779;
    @Shadow protected class_1703 field_2797;

    /**
     * Side length of each slot cell; cells start one unit up and left of the slot position.
     */
    private static final int MYCLIENT$SLOT_PITCH = 18;

    /** Paint over the vanilla backdrop, padded and rounded, with optional
     *  drop shadow, accent border and per slot cells. */
    @Inject(method = "method_25420", at = @At("TAIL"), require = 1)
    private void myclient$styleBackground(class_332 ctx, int mx, int my, float delta, CallbackInfo ci) {
        if (!CustomInventoryModule.isActive()) return;

        int pad = CustomInventoryModule.getPadding();
        int radius = CustomInventoryModule.getCornerRadius();
        // With padding 4, origin (100, 50) and size 176 by 166, the panel becomes x 96, y 46, w
        // 184, h 174.
        int x = this.field_2776 - pad;
        int y = this.field_2800 - pad;
        int w = this.field_2792 + pad * 2;
        int h = this.field_2779 + pad * 2;
        // A negative padding of at least half the width or height leaves no area, and then nothing
        // is drawn.
        if (w <= 0 || h <= 0) return;

        if (CustomInventoryModule.hasDropShadow()) {
            RenderUtil.drawShadow(ctx, x, y, w, h, radius, 6, 120);
        }
        // Panel fill over the vanilla background, then the optional outline.
        RenderUtil.fillRoundedRect(ctx, x, y, w, h, radius, CustomInventoryModule.getPanelColor());
        if (CustomInventoryModule.hasAccentBorder()) {
            RenderUtil.drawRoundedBorder(ctx, x, y, w, h, radius, CustomInventoryModule.getAccentColor());
        }

        // Cell backing under each enabled slot of this screen's handler.
        if (CustomInventoryModule.hasSlotCells() && this.field_2797 != null) {
            int cell = CustomInventoryModule.getCellColor();
            // Cell corners are capped at 8, so a large panel radius does not over-round the small
            // cells.
            int cr = Math.min(radius, 8);
            // Slot positions are offset from the unpadded origin field_2776 and field_2800, not
            // from the padded panel corner.
            for (class_1735 slot : this.field_2797.field_7761) {
                // Null slots and slots whose method_7682 returns false get no cell.
                if (slot == null || !slot.method_7682()) continue;
                RenderUtil.fillRoundedRect(ctx,
                        this.field_2776 + slot.field_7873 - 1,
                        this.field_2800 + slot.field_7872 - 1,
                        MYCLIENT$SLOT_PITCH, MYCLIENT$SLOT_PITCH,
                        cr, cell);
            }
        }
    }
}
