package com.example.myclient;

import net.minecraft.class_1041;
import net.minecraft.class_1306;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Replaces the vanilla hotbar with a BossClient-styled bar and a smoothly-moving selection highlight.
 *
 * <p>Fully client-side cosmetic: the slot the player has selected is unchanged — only how the bar is
 * drawn differs. The background panel, the lerped selection highlight and the player's items (plus,
 * optionally, the offhand item) are drawn here at the vanilla hotbar positions.
 *
 * <p>The selection highlight lerps frame-to-frame with an exponential ease-out toward the selected
 * slot ({@code Smoothness}); with Smooth Selection off it snaps straight to the slot.
 *
 * <p>Background, border, drop shadow and per-slot separators are individually toggleable; the
 * background colour, the highlight colour and the rounding radius are also exposed.
 */
public class CustomHotbarModule extends HudElement {

	/** Static accessor set in the constructor, so mixin callbacks can reach the module. */
	private static CustomHotbarModule INSTANCE;

	// Vanilla hotbar dimensions.
	private static final int HOTBAR_WIDTH = 182;
	private static final int HOTBAR_HEIGHT = 22;
	private static final int HALF_HOTBAR_WIDTH = 91;
	private static final int SLOT_SIZE = 20;
	private static final int SELECTION_WIDTH = 24;
	private static final int SELECTION_HEIGHT = 23;
	private static final int FIRST_SLOT_OFFSET = -88;
	private static final int ITEM_Y_OFFSET = -19;

	/** Vanilla's gap between the hotbar's right edge and the offhand item. */
	private static final int OFFHAND_GAP = 10;
	// --- Settings -----------------------------------------------------------------------------------

	private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
	/** Default is a translucent dark grey (a bit transparent). */
	private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0xCC1A1A1F));
	private final BooleanSetting border = addSetting(new BooleanSetting("Border", true));
	private final BooleanSetting dropShadow = addSetting(new BooleanSetting("Drop Shadow", true));
	private final BooleanSetting slotSeparators = addSetting(new BooleanSetting("Slot Separators", true));

	private final BooleanSetting smoothSelection = addSetting(new BooleanSetting("Smooth Selection", true));
	/**
	 * Slider range 0.05..0.90 in steps of 0.05. The value is the fraction of the gap closed per 60
	 * fps frame.
	 */
	private final SliderSetting smoothness = addSetting(new SliderSetting("Smoothness", 0.35, 0.05, 0.90, 0.05));

	/**
	 * When on, the selection highlight is tinted with the menu-wide accent ({@link ThemeColors})
	 * instead of the fixed {@link #selectionColor}, so the bar follows the active theme.
	 */
	private final BooleanSetting accentSelection = addSetting(new BooleanSetting("Accent Selection", true));
	private final IntSetting selectionColor = addSetting(new IntSetting("Selection Color", 0xFFFFFFFF));
	private final BooleanSetting showOffhand = addSetting(new BooleanSetting("Show Offhand", true));
	/** Corner radius for the bar background and the selection highlight, in GUI pixels. */
	private final SliderSetting rounding = addSetting(new SliderSetting("Rounding", 4, 0, 8, 1, true));

	/** Lerped X (in GUI-pixels) of the selection highlight; -1 until the first frame seeds it. */
	private float smoothedSlotX = -1f;
	private long lastFrameNanos;
	// --- Construction -------------------------------------------------------------------------------

	public CustomHotbarModule() {
		super("CustomHotbar", "Custom Hotbar",
				"BossClient-styled hotbar with a smooth-scrolling selection highlight.",
				Category.RENDER);
		// The last constructed instance wins. The static accessors see null until then.
		INSTANCE = this;

		background.setDescription("Draw the BossClient panel behind the slots instead of the vanilla texture.");
		backgroundColor.setDescription("Panel fill colour (ARGB). Used only when Accent Selection's theme doesn't drive it.");
		backgroundColor.setVisibleWhen(background::getValue);
		border.setDescription("A 1px themed hairline around the panel (uses the menu accent).");
		dropShadow.setDescription("A soft drop shadow under the panel for depth.");
		dropShadow.setVisibleWhen(background::getValue);
		slotSeparators.setDescription("Faint vertical lines between the 9 slots.");
		slotSeparators.setVisibleWhen(background::getValue);
		smoothSelection.setDescription("Glide the selection highlight between slots instead of snapping.");
		smoothness.setDescription("How quickly the highlight catches up to the selected slot (higher = snappier).");
		smoothness.setVisibleWhen(smoothSelection::getValue);
		accentSelection.setDescription("Tint the selection highlight with the menu accent (Theme.accent()) instead of a fixed colour.");
		selectionColor.setDescription("Selection highlight colour when Accent Selection is off.");
		selectionColor.setVisibleWhen(() -> !accentSelection.getValue());
		showOffhand.setDescription("Draw the offhand item beside the bar (matches vanilla placement).");
		rounding.setDescription("Corner radius of the panel and the selection highlight.");
	}

	// --- Hooks -------------------------------------------------------------------------------------

	public static CustomHotbarModule getInstance() {
		return INSTANCE;
	}

	public static boolean isActive() {
		return INSTANCE != null && INSTANCE.isEnabled();
	}

	/**
	 * Draws the replacement hotbar: the background panel and the lerped selection highlight first,
	 * then the player's hotbar items (and optionally the offhand item) at the spots vanilla would
	 * put them.
	 */
	public void renderHotbar(class_332 graphics) {
		class_310 mc = client;
		// Without a player nothing is drawn at all, not even the panel.
		if (mc == null || mc.field_1724 == null) {
			return;
		}
		class_1661 inventory = mc.field_1724.method_31548();
		if (inventory == null) {
			return;
		}

		// Plain GUI-pixel maths against the scaled window.
		class_1041 window = mc.method_22683();
		int screenW = window.method_4486();
		int screenH = window.method_4502();
		// Example: a 427-wide scaled window gives centerX 213 and left 122. top is always screenH
		// - 22, so the bar sits flush on the bottom edge.
		int centerX = screenW / 2;
		int left = centerX - HALF_HOTBAR_WIDTH;
		int top = screenH - HOTBAR_HEIGHT;

		int radius = rounding.getIntValue();
		if (background.getValue()) {
			if (dropShadow.getValue()) {
				// The shadow is drawn before the fill, so the panel covers it.
				RenderUtil.drawShadow(graphics, left, top, HOTBAR_WIDTH, HOTBAR_HEIGHT, radius, 4, 110);
			}
			RenderUtil.fillRoundedRect(graphics, left, top, HOTBAR_WIDTH, HOTBAR_HEIGHT, radius, backgroundColor.getValue());
			if (slotSeparators.getValue()) {
				int sep = ColorUtils.withAlphaChannel(0xFFFFFF, 22);
				// i runs 1..8, giving 8 lines between the 9 slots at left + 20 … left + 160. Each
				// line is inset 3px top and bottom, so it is 16px tall.
				for (int i = 1; i < 9; i++) {
					RenderUtil.fillRect(graphics, left + i * SLOT_SIZE,
							top + 3, 1, HOTBAR_HEIGHT - 6, sep);
				}
			}
			// The border is drawn after the fill and the separators, so it sits on top of both.
			if (border.getValue()) {
				RenderUtil.drawRoundedBorder(graphics, left, top, HOTBAR_WIDTH, HOTBAR_HEIGHT, radius,
						ColorUtils.scaleAlpha(ThemeColors.getPrimaryColor(), 0.90f));
			}
		}

		// Slot 4 gives targetX = left - 1 + 80 = left + 79. The 24-wide highlight starts 1px left
		// of the slot and 1px above the bar, so it overhangs both sides of a 20px slot.
		int targetX = left - 1 + clampSlot(inventory.method_67532()) * SLOT_SIZE;
		int selV = top - 1;
		// This runs every frame, even with Background off, so the lerp state stays current.
		float slotX = smoothSlotX(targetX);

		// Selection highlight: the configured tint (or theme accent) at 30% alpha, with an opaque outline.
		{
			int fillTint = accentSelection.getValue() ? ThemeColors.getPrimaryColor() : selectionColor.getValue();
			int sel = Math.min(SELECTION_WIDTH, SELECTION_HEIGHT);
			// sel is 23 and sel / 2 is 11, so r stays at most 11. The default Rounding of 4 gives
			// 5, and the maximum of 8 gives 9.
			int r = Math.min(radius + 1, sel / 2); // a touch rounder than the bar, never past capsule
			RenderUtil.fillRoundedRect(graphics, Math.round(slotX), selV, SELECTION_WIDTH, SELECTION_HEIGHT, r,
					ColorUtils.scaleAlpha(fillTint, 0.30f));
			RenderUtil.drawRoundedBorder(graphics, Math.round(slotX), selV, SELECTION_WIDTH, SELECTION_HEIGHT, r,
					ColorUtils.withAlphaChannel(fillTint & 0x00FFFFFF, 255));
		}

		class_327 textRenderer = mc.field_1772;
		int itemY = screenH + ITEM_Y_OFFSET;
		// Only inventory slots 0..8 are drawn. Empty stacks leave their cell blank.
		for (int slot = 0; slot < 9; slot++) {
			class_1799 stack = inventory.method_5438(slot);
			if (stack == null || stack.method_7960()) {
				continue;
			}
			// Slot 0 lands at centerX - 88 = left + 3 and slot 8 at centerX + 72. The vertical
			// match is screenH - 19 = top + 3.
			int x = centerX + FIRST_SLOT_OFFSET + slot * SLOT_SIZE;
			graphics.method_51427(stack, x, itemY);
			graphics.method_51431(textRenderer, stack, x, itemY);
		}

		if (showOffhand.getValue()) {
			class_1799 offhand = mc.field_1724.method_6079();
			if (offhand != null && !offhand.method_7960()) {
				// The offhand goes on the side opposite the main arm.
				int offX = centerX;
				// Moving left, 26 = 10 (OFFHAND_GAP) + 16, the item width, so the gap to the bar
				// matches the right side. Moving right, only the gap is added.
				if (mc.field_1724.method_6068().method_5928() == class_1306.field_6182) {
					offX -= HALF_HOTBAR_WIDTH + 26;
				} else {
					offX += HALF_HOTBAR_WIDTH + OFFHAND_GAP;
				}
				graphics.method_51427(offhand, offX, itemY);
				graphics.method_51431(textRenderer, offhand, offX, itemY);
			}
		}
	}

	/**
	 * Lerps the drawn highlight X toward {@code targetX} with an exponential ease-out:
	 * {@code factor = 1 - (1 - smoothness)^(dt * 60)}, so higher {@code Smoothness} closes the gap
	 * in bigger strides. Snaps when smoothing is off, on the first frame, or once within half a pixel.
	 */
	private float smoothSlotX(int targetX) {
		long now = System.nanoTime();
		// The first frame, or smoothing turned off, seeds the position and resets the clock.
		// Without the reset, re-enabling smoothing would measure dt from a stale timestamp.
		if (smoothedSlotX < 0 || !smoothSelection.getValue()) {
			smoothedSlotX = targetX;
			lastFrameNanos = now;
			return smoothedSlotX;
		}
		float dt = (now - lastFrameNanos) / 1_000_000_000f;
		lastFrameNanos = now;
		float eased = dt * 60f;
		// Clamping at zero keeps pow's exponent non-negative, so the factor can never go negative.
		if (eased < 0f) {
			eased = 0f;
		}
		// The exponent counts elapsed 60 fps frames, capped at 10. Smoothness 0.35 gives a factor
		// of 0.35 at 60 fps, 1 - 0.65^2 ≈ 0.58 at 30 fps, and at most 1 - 0.65^10 ≈ 0.987 after a
		// long stall.
		float factor = 1f - (float) Math.pow(1.0 - (float) smoothness.getValue(), Math.min(eased, 10f));
		// Clamping to [0, 1] means each step moves toward the target and never past it.
		factor = factor < 0f ? 0f : (factor > 1f ? 1f : factor);
		smoothedSlotX += (targetX - smoothedSlotX) * factor;
		// Snapping within half a pixel makes Math.round land exactly on the target instead of
		// creeping toward it.
		if (Math.abs(targetX - smoothedSlotX) < 0.5f) {
			smoothedSlotX = targetX;
		}
		return smoothedSlotX;
	}

	/**
	 * Clamps the selected index into 0..8, so an out-of-range value still lands the highlight on
	 * the bar.
	 */
	private static int clampSlot(int selected) {
		if (selected < 0) {
			return 0;
		}
		return Math.min(selected, 8);
	}
}
