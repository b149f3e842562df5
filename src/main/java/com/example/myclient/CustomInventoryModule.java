package com.example.myclient;

/**
 * Restyles inventory and container screens with a BossClient panel: a rounded, translucent,
 * themed panel in place of the vanilla backdrop. Slot clicking is untouched.
 *
 * <p>This class only holds the settings; the static getters below expose them to the rendering
 * code.
 *
 * <p>Settings exposed (see the individual descriptions):
 * <ul>
 *   <li>{@code Panel Color} (ARGB) — replaced by the menu accent tint when {@code Use Theme Panel} is on.</li>
 *   <li>{@code Accent Border}</li>
 *   <li>{@code Slot Cells} (per-slot recessed cells) + the {@code Cell Color}</li>
 *   <li>{@code Drop Shadow}</li>
 *   <li>{@code Rounding} — or the global ClickGUI 'HUD Rounding'</li>
 *   <li>{@code Padding} (extra px beyond the vanilla GUI rectangle)</li>
 * </ul>
 */
public class CustomInventoryModule extends HudElement {

	/** Static accessor set in the constructor, so mixin callbacks can reach the module. */
	private static CustomInventoryModule INSTANCE;

	/** Default panel fill — a translucent dark grey. */
	private static final int DEFAULT_PANEL_COLOR = 0xF01A1A1C;

	/** Default per-slot cell fill. */
	private static final int DEFAULT_CELL_COLOR = 0xC0101012;

	/**
	 * Off by default, so the flat Panel Color drives the fill.
	 */
	private final BooleanSetting useThemePanel = addSetting(new BooleanSetting("Use Theme Panel", false));
	private final IntSetting panelColor = addSetting(new IntSetting("Panel Color", DEFAULT_PANEL_COLOR));
	private final BooleanSetting accentBorder = addSetting(new BooleanSetting("Accent Border", true));
	private final BooleanSetting slotCells = addSetting(new BooleanSetting("Slot Cells", true));
	private final IntSetting cellColor = addSetting(new IntSetting("Cell Color", DEFAULT_CELL_COLOR));
	private final BooleanSetting dropShadow = addSetting(new BooleanSetting("Drop Shadow", true));
	/** Off = the panel uses {@link #rounding}; on = follows the global ClickGUI 'HUD Rounding'. */
	private final BooleanSetting useHudRounding = addSetting(new BooleanSetting("Use HUD Rounding", false));
	/** Corner radius in px. Ignored while mirroring the HUD setting. */
	private final SliderSetting rounding = addSetting(new SliderSetting("Rounding", 6, 0, 12, 1, true));
	/** Extra px the panel extends past the vanilla GUI rectangle on every side. */
	private final SliderSetting padding = addSetting(new SliderSetting("Padding", 5, 0, 12, 1, true));

	public CustomInventoryModule() {
		super("CustomInventory", "Custom Inventory",
				"Restyle inventory & container screens with a themed BossClient panel. Slot clicking is untouched.",
				Category.RENDER);
		// The last constructed instance wins, and the static getters read it.
		INSTANCE = this;

		useThemePanel.setDescription("Tint the panel with the menu's themed accent instead of the flat Panel Color.");
		panelColor.setDescription("Fill colour of the inventory panel (ARGB — keep some alpha so the world shows faintly).");
		panelColor.setVisibleWhen(() -> !useThemePanel.getValue());
		accentBorder.setDescription("Draw a 1px rounded outline around the panel in the menu's accent colour.");
		slotCells.setDescription("Draw a small recessed cell behind every slot so the grid still reads "
				+ "(vanilla's slot indents lived in the texture this module replaces).");
		cellColor.setDescription("Fill colour of the per-slot cells.");
		cellColor.setVisibleWhen(slotCells::getValue);
		dropShadow.setDescription("Soft drop shadow behind the panel for depth.");
		useHudRounding.setDescription("Use the global ClickGUI 'HUD Rounding' value for the corner radius instead of the Rounding slider below.");
		rounding.setDescription("Corner radius of the panel and slot cells (pixels).");
		rounding.setVisibleWhen(() -> !useHudRounding.getValue());
		padding.setDescription("Extra padding (pixels) the panel extends beyond the vanilla GUI rectangle on every side.");
	}

	// --- Hooks -------------------------------------------------------------------------------------

	/** The module instance, or {@code null} when the module was never constructed. */
	public static CustomInventoryModule getInstance() {
		return INSTANCE;
	}

	/** Whether the module exists and is enabled. */
	public static boolean isActive() {
		return INSTANCE != null && INSTANCE.isEnabled();
	}

	/**
	 * The panel fill, ARGB. With {@code Use Theme Panel} on, the RGB comes from the menu accent
	 * while the alpha stays that of the {@link #panelColor} setting.
	 */
	public static int getPanelColor() {
		// Every getter falls back to the settings' own defaults when the module was never
		// constructed, so callers never need a null check.
		if (INSTANCE == null) {
			return DEFAULT_PANEL_COLOR;
		}
		if (INSTANCE.useThemePanel.getValue()) {
			// Only the top byte of Panel Color survives. Example: panel 0xF01A1A1C with accent
			// 0xFF3366CC gives 0xF03366CC.
			int alpha = (INSTANCE.panelColor.getValue() >>> 24) & 0xFF;
			return (alpha << 24) | (ThemeColors.getPrimaryColor() & 0x00FFFFFF);
		}
		return INSTANCE.panelColor.getValue();
	}

	/** Whether the 1px accent outline is drawn. */
	public static boolean hasAccentBorder() {
		// False when the module was never constructed, so no outline is drawn.
		return INSTANCE != null && INSTANCE.accentBorder.getValue();
	}

	/** The live menu accent. */
	public static int getAccentColor() {
		// This does not depend on INSTANCE, so it works even before construction.
		return ThemeColors.getPrimaryColor();
	}

	/** Whether per-slot cells are drawn. */
	public static boolean hasSlotCells() {
		return INSTANCE != null && INSTANCE.slotCells.getValue();
	}

	/** The per-slot cell fill colour. */
	public static int getCellColor() {
		return INSTANCE == null ? DEFAULT_CELL_COLOR : INSTANCE.cellColor.getValue();
	}

	/** Whether the soft drop shadow behind the panel is drawn. */
	public static boolean hasDropShadow() {
		return INSTANCE != null && INSTANCE.dropShadow.getValue();
	}

	/**
	 * The corner radius in px (6 px when the module was never constructed): the global ClickGUI
	 * 'HUD Rounding' when {@code Use HUD Rounding} is on, else the module's own {@code Rounding}
	 * slider; never negative.
	 */
	public static int getCornerRadius() {
		if (INSTANCE == null) {
			// Matches the Rounding slider's default of 6.
			return 6;
		}
		// With Use HUD Rounding on, the radius is whatever RenderUtil.getHudCornerRadius() returns.
		// Math.max clamps a negative result to 0.
		return Math.max(0, INSTANCE.useHudRounding.getValue() ? RenderUtil.getHudCornerRadius() : INSTANCE.rounding.getIntValue());
	}

	/** The panel's outward padding in px (5 px when the module was never constructed). */
	public static int getPadding() {
		// 5 matches the Padding slider's default. A negative value clamps to 0.
		return INSTANCE == null ? 5 : Math.max(0, INSTANCE.padding.getIntValue());
	}
}
