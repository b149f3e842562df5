package com.example.myclient.mixin;

import com.example.myclient.RenderUtil;
import com.example.myclient.ShulkerViewModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The shulker box preview of {@code ShulkerViewModule}: at {@code HEAD} of the hovered-slot
 * tooltip draw ({@code class_465#method_2380}) a panel with the box's contents is drawn and the
 * vanilla tooltip is cancelled. Every other case (Shift-only mode without Shift held, a hovered
 * item without container contents, a stack on the cursor) falls through to vanilla's tooltip.
 */
@Mixin(class_465.class)
public abstract class HandledScreenMixin {

	/** The hovered slot. */
	@Shadow
	protected class_1735 field_2787;

	/** The screen's handler. */
	@Shadow
	protected class_1703 field_2797;

	/** Slot-cell layout of the preview grid (vanilla slot size), in GUI pixels. */
	private static final int MYCLIENT$COLS = 9;
	/**
	 * 18px matches vanilla slot spacing. PAD is both the inner margin and the panel's corner
	 * radius.
	 */
	private static final int MYCLIENT$CELL = 18;
	private static final int MYCLIENT$PAD = 4;
	/** Pointer clearance: keeps the panel from rendering directly under the cursor arrow. */
	private static final int MYCLIENT$CURSOR_OFF = 12;

	/** Whether either Shift key (GLFW 340 / 344) is held, sampled from the live window. */
	private static boolean myclient$shiftDown() {
		// Without a client or window, Shift counts as not held.
		class_310 mc = class_310.method_1551();
		class_1041 window = mc != null ? mc.method_22683() : null;
		if (window == null) {
			return false;
		}
		return class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_SHIFT)
				|| class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
	}

	/**
	 * Draws the shulker preview panel at {@code HEAD} and cancels the vanilla tooltip whenever a
	 * panel is drawn; otherwise falls through to the unchanged vanilla tooltip renderer.
	 */
	@Inject(method = "method_2380",
			at = @At("HEAD"), cancellable = true, require = 1)
	private void myclient$shulkerPreview(class_332 context, int mouseX, int mouseY, CallbackInfo ci) {
		if (!ShulkerViewModule.isActive()) {
			return;
		}
		if (ShulkerViewModule.isShiftOnlyMode()
				&& !myclient$shiftDown()) {
			return;
		}
		class_1735 slot = this.field_2787;
		// Returning early here leaves vanilla's tooltip untouched.
		if (slot == null || !slot.method_7681()) {
			return;
		}
		class_1703 screenHandler = this.field_2797;
		// A null handler does not block the preview; only a non-empty carried stack does.
		if (screenHandler != null && !screenHandler.method_34255().method_7960()) {
			return; // a carried stack suppresses the preview
		}
		class_1799 stack = slot.method_7677();
		if (stack == null || stack.method_7960()) {
			return;
		}
		class_9288 contents = stack.method_58694(class_9334.field_49622);
		// Items without container contents get the vanilla tooltip.
		if (contents == null) {
			return;
		}

		// Non-empty slots in order: sparse contents render as a gap-free grid.
		List<class_1799> items = new ArrayList<>(27);
		contents.method_57489().forEach(itemStack -> {
			// Empty entries are dropped and at most 27 stacks are kept.
			if (itemStack != null && !itemStack.method_7960() && items.size() < 27) {
				items.add(itemStack);
			}
		});
		// A box with only empty slots falls back to the vanilla tooltip.
		if (items.isEmpty()) {
			return;
		}

		class_310 client = class_310.method_1551();
		class_327 font = client.field_1772;
		int count = items.size();
		int cols = Math.min(MYCLIENT$COLS, count);
		// Example: 10 items gives 9 columns and 2 rows, while 5 items gives 5 columns and 1 row.
		int rows = (count + MYCLIENT$COLS - 1) / MYCLIENT$COLS;
		boolean drawName = ShulkerViewModule.isShowName();
		String label = drawName ? stack.method_7964().getString() : null;
		int labelWidth = (drawName && label != null) ? font.method_1727(label) : 0;
		int gridW = cols * MYCLIENT$CELL;
		int gridH = rows * MYCLIENT$CELL;
		int nameH = drawName ? font.field_2000 + 2 : 0;
		// The panel widens to fit a long name. Example: 27 items make a 162px grid and a 170px
		// panel.
		int panelW = Math.max(gridW, labelWidth) + MYCLIENT$PAD * 2;
		int panelH = gridH + nameH + MYCLIENT$PAD * 2;

		int screenW = client.method_22683().method_4486();
		int screenH = client.method_22683().method_4502();
		int x = mouseX + MYCLIENT$CURSOR_OFF;
		int y = mouseY + MYCLIENT$CURSOR_OFF;
		// The preview goes right of the cursor and flips to the left side if it would overflow.
		if (x + panelW > screenW) {
			x = mouseX - MYCLIENT$CURSOR_OFF - panelW;
		}
		if (x < 0) {
			x = 0;
		}
		// A panel wider than the screen is pinned at x = 0.
		if (x + panelW > screenW) {
			x = Math.max(0, screenW - panelW);
		}
		// Vertically there is no flip: the panel is pushed up to the bottom edge, then clamped at
		// the top.
		if (y + panelH > screenH) {
			y = screenH - panelH;
		}
		if (y < 0) {
			y = 0;
		}

		// Fixed panel colours, independent of the user-facing colour settings.
		context.method_51448().pushMatrix();
		RenderUtil.fillRoundedRect(context, x, y, panelW, panelH, MYCLIENT$PAD, 0xF01A1A1F);
		RenderUtil.drawBorder(context, x, y, panelW, panelH, 0x40FFFFFF);

		int originX = x + MYCLIENT$PAD;
		int originY = y + MYCLIENT$PAD;
		if (drawName && label != null) {
			context.method_51433(font, label, originX, originY, 0xFFFFFFFF, true);
			originY += nameH;
		}
		boolean showItemCounts = ShulkerViewModule.isShowCount();
		for (int i = 0; i < count; i++) {
			class_1799 itemStack = items.get(i);
			// Row-major order, 9 per row, matching the gap-free item list.
			int cellX = originX + (i % MYCLIENT$COLS) * MYCLIENT$CELL;
			int cellY = originY + (i / MYCLIENT$COLS) * MYCLIENT$CELL;
			context.method_51427(itemStack, cellX, cellY);
			if (showItemCounts) {
				context.method_51431(font, itemStack, cellX, cellY);
			}
		}
		// This pop must pair with the push above, so there is no early return in between.
		context.method_51448().popMatrix();

		// The cancel is reached only after a panel was drawn. Every earlier return leaves
		// vanilla's tooltip in place.
		ci.cancel();
	}
}
