/*
 * Draws a draggable, zoomable menu panel for browsing modules and editing their settings, and
 * routes mouse and keyboard input to it. Each draw call clears clickRegions, then the sidebar,
 * header, module grid or settings list, color picker, footer and profile menu each add rectangles
 * with lambdas as they draw. The click handler walks that list from newest to oldest in
 * zoom-corrected content coordinates, so whatever was drawn last gets the click first. Fields
 * carry state from one frame to the next: scroll target and offset, hover and toggle animation
 * maps, open/close progress, and which setting is being typed into, dragged or bound. A separate
 * HUD editor mode skips the panel and moves or rescales enabled HUD elements directly in screen
 * coordinates.
 */
package com.example.myclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Click GUI menu. Module grid with category sidebar, draggable color picker,
 * animated toggles, smooth scrolling, and a slide/zoom open-close transition.
 */
public class ClickGuiScreen extends class_437 {
    /**
     * Panel geometry in unscaled content units. Every layout offset below is computed from these,
     * and the size on screen is these values times zoomScale, which combines the GUI scale setting
     * with the open animation.
     */
    private static final int panelWidth = 560;
    private static final int panelHeight = 360;
    private static final int sidebarWidth = 76;
    private static final int headerHeight = 38;
    private static final int titleOffset = 18;
    private static final int cardHeight = 46;
    private static final int padding = 8;
    private static final String versionLabel = "v1.1";

    /**
     * applyTheme runs resetTheme at the start of every draw call in both of its branches, so these
     * initial values only last until the first frame. A palette change belongs in resetTheme.
     */
    private int colorOuterBorder = 1299875990; private int colorInnerBorder = 1726804470;
    private int colorSidebar = 855638016;
    private int colorRailHover = 872415231;
    private int colorCardOn = 1464884844;
    private int colorCardOnBorder = 1725357798;
    private int colorCardOff = 810573420;
    private int colorButton = -14802904;
    private int colorButtonHover = -14013128;
    private int textHighlight = -1;
    private int textMuted = -923995658; private int textActive = -1;
    private int textNormal = -923995658;
    private int colorSurface = 1040187391;
    /**
     * accentColor is overwritten every frame by applyTheme. accentColorAlt is the second stop when
     * gradients are on, and accentColorDim is what getActiveAccent returns when the accent is not
     * synced from SettingsModule.
     */
    private int accentColor = -218103809;
    private int accentColorAlt = -218103809;
    private int textOnAccent = -14669773;
    private int accentColorDim = -218103809;
    private int colorSurfaceAlt = 1040187391;

    /**
     * Both flags are recomputed by applyTheme every frame. drawBox and drawRoundedBox read
     * useGradient, and getActiveAccent reads useSyncedAccent.
     */
    private boolean useGradient;
    private boolean useSyncedAccent;

    /**
     * Rebuilt from scratch on every draw call, so clicks always hit the layout of the most recent
     * frame. The list order is the priority order: a region added later overrides earlier ones
     * that overlap it.
     */
    private final List<ClickRegion> clickRegions = new ArrayList<>();

    /**
     * A non-null selectedModule switches the content area from the module grid to that module's
     * settings list. scrollOffset is the drawn position and eases toward scrollTarget each frame.
     */
    private Category selectedCategory = Category.HUD;
    private HudElement selectedModule;
    private double scrollOffset;
    private double scrollTarget;
    /**
     * Written by drawModuleGrid or drawModuleSettings just before they call drawScrollbar, which
     * reads it in the same frame to size the thumb.
     */
    private int contentHeight;

    /**
     * 0 = closed, 1 = open. The modal animates toward 1 on open and toward 0 on close.
     */
    private float openProgress;
    /**
     * Once closing is set, the draw method eases openProgress toward 0 and then saves the profile
     * and leaves the screen. A lastFrameTime of 0 marks that no frame has been timed yet.
     */
    private boolean closing;
    private long lastFrameTime;

    /**
     * Animation values from 0 to 1, keyed by string ids such as "rail" plus a category name or
     * "mod" plus a module name. Two widgets that use the same id share one animated value.
     */
    private final Map<String, Float> hoverAnimations = new HashMap<>();
    private final Map<String, Float> toggleAnimations = new HashMap<>();
    /**
     * Cleared each frame. The last hovered widget that sets it during drawing decides which
     * tooltip is drawn at the end of the frame.
     */
    private String tooltipText;
    private float frameDelta;
    private boolean animationsEnabled = true;
    private float pulsePhase;
    /**
     * alphaMultiplier fades panel colors during the open animation through applyAlpha. The zoom
     * pivot and scale are written in each draw call and read by the input handlers to map screen
     * coordinates back into content space.
     */
    private float alphaMultiplier = 1f;
    private double zoomPivotX;
    private double zoomPivotY;
    private float zoomScale = 1f;

    /**
     * These fields track the popup and the drag currently in progress. All drag state is cleared
     * on mouse release.
     */
    private boolean profileMenuOpen;
    private boolean draggingPanel;
    private SliderSetting draggingSlider;
    /**
     * sliderStartX and sliderWidth hold the track geometry, in content coordinates, from the
     * moment the slider was pressed, so dragging keeps using that geometry even if the layout has
     * changed since.
     */
    private int sliderStartX;
    private int sliderWidth;
    /**
     * The profile chip position recorded by drawFooter. drawProfileMenu reads it later in the same
     * frame to anchor the menu, which works because the footer is drawn before the menu.
     */
    private int profileButtonX;
    private int profileButtonY;
    /**
     * Integer.MIN_VALUE means the panel has not been placed yet. The first draw call then centers
     * it.
     */
    private int panelX = Integer.MIN_VALUE;
    private int panelY;

    /**
     * keyBindSetting is non-null while the menu is waiting for a key to bind. colorSetting is
     * non-null while the color picker popup is open for that setting.
     */
    private KeybindSetting keyBindSetting;
    private IntSetting colorSetting;

    /**
     * HUD editor drag and resize state, in screen coordinates. The drag offset keeps the grabbed
     * point under the cursor, and the resize start values are the base for the distance ratio
     * applied while dragging.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private float resizeStartScale;
    private double resizeStartDistance;
    /**
     * colorDragTarget is chosen by the picker region that was pressed. The hue, saturation,
     * brightness and alpha fields each run from 0 to 1. The sv, hue and alpha rectangles are
     * written by drawColorPicker and read by updateColorFromDrag.
     */
    private ColorDragTarget colorDragTarget;
    private int colorPickerX;
    private int colorPickerY;
    private float colorHue;
    private float colorSaturation;
    private float colorBrightness;
    private float colorAlpha;
    private int svX;
    private int svY;
    private int svWidth;
    private int svHeight;
    private int hueX;
    private int hueY;
    private int hueWidth;
    private int hueHeight;
    private int alphaX;
    private int alphaY;
    private int alphaWidth;
    private int alphaHeight;
    /**
     * Hex editing and number editing exclude each other: beginNumberEdit clears hexEditing and
     * beginHexEdit clears editingNumberSetting, so typed characters go to only one field.
     */
    private boolean hexEditing;
    private String hexInput = "";
    /**
     * Caret phases advance by the frame time in seconds and wrap at 1. The caret is drawn while
     * the phase is below 0.5, so it blinks once per second.
     */
    private float hexCaretPhase;

    /**
     * Swatches shown in a single row in the picker. The array length sets their width: with 8
     * entries and a 3 px gap, (100 - 3 * 7) / 8 gives 9 px each.
     */
    private static final int[] presetColors = new int[]{
            -15329769,
            -12961218,
            -9539982,
            -5723988,
            -2434342,
            -986896,
            -4953237,
            -9728844
    };

    private SliderSetting editingNumberSetting;

    private String numberInput = "";

    private float numberCaretPhase;
    /**
     * Scrollbar track geometry cached by drawScrollbar. The drag handler uses it to turn the thumb
     * position back into a scroll value.
     */
    private boolean draggingScrollbar;
    private double scrollbarGrabOffset;
    private int scrollTrackY;
    private int scrollTrackHeight;
    private int scrollThumbHeight;
    private double scrollRange;
    private float scrollbarHover;

    /**
     * When true, the draw method draws only drawHudEditor, and the click, drag, scroll and key
     * handlers switch to moving and scaling HUD elements.
     */
    private boolean hudEditorOpen;
    private HudElement draggedHudModule;
    private HudElement resizedModule;

    /**
     * When not blank, the grid lists matching modules from every category instead of the selected
     * one. Typing stops adding characters at 48.
     */
    private String searchQuery = "";

    private String newProfileName = "";

    /**
     * The title is passed to the superclass as a text component built by method_43470.
     */
    public ClickGuiScreen() {
        super(class_2561.method_43470("BossClient"));
    }

    private ModuleManager getModuleManager() {
        return MyClient.getInstance().getModuleManager();
    }

    private ProfileManager getConfigManager() {
        return MyClient.getInstance().getConfigManager();
    }

    /**
     * Regions are tested newest first, so a region added here after an overlapping one takes the
     * click ahead of it.
     */
    private void addClickRegion(int x, int y, int width, int height, ClickAction action) {
        clickRegions.add(new ClickRegion(x, y, width, height, action));
    }

    /**
     * Half-open rectangle test: the left and top edges are inside and the right and bottom edges
     * are not. With x 5 and width 10, mouseX 14.9 is inside and 15 is outside.
     */
    static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Clamps to the unit range 0 to 1. The double overload serves slider and picker fractions, and
     * the float overload serves alphaMultiplier.
     */
    private static double clamp(double value) {
        return value < 0 ? 0 : value > 1 ? 1 : value;
    }

    private static float clamp(float value) {
        return value < 0 ? 0 : value > 1 ? 1 : value;
    }

    // ----------------------------------------------------------------------
    // Widget animations
    // ----------------------------------------------------------------------

    /**
     * Scales the content alpha channels by the current open/close progress.
     */
    private int applyAlpha(int color) {
        // Near full opacity the color is returned unchanged, which skips scaleAlpha once the panel
        // is fully open.
        return alphaMultiplier >= 0.999f ? color : ColorUtils.scaleAlpha(color, alphaMultiplier);
    }

    /**
     * Converts a screen-space mouse coordinate into the zoomed content space used while rendering,
     * so that widget hit areas line up with what is drawn under a scale/zoom transform.
     */
    private double toContentX(double screenX) {
        // Inverse of the scale about the pivot applied while drawing. With pivot 300 and scale 2,
        // screen x 320 maps to content x 310. The slide offset is not included here, and clicks
        // are ignored until openProgress reaches 0.98, where that offset is practically zero.
        return zoomPivotX + (screenX - zoomPivotX) / zoomScale;
    }

    private double toContentY(double screenY) {
        return zoomPivotY + (screenY - zoomPivotY) / zoomScale;
    }

    /**
     * Projects a content-space coordinate back to the screen under the current zoom transform.
     */
    private int toScreenX(double contentX) {
        // Forward transform from content to screen. With pivot 300 and scale 2, content x 310 maps
        // back to 320.
        return (int) Math.round(zoomPivotX + (contentX - zoomPivotX) * zoomScale);
    }

    private int toScreenY(double contentY) {
        return (int) Math.round(zoomPivotY + (contentY - zoomPivotY) * zoomScale);
    }

    /**
     * Returns the frame time in seconds. The first frame assumes 0.016, and any gap is capped at
     * 0.1 so a stall does not make animations jump: a 250 ms pause counts as 0.1.
     */
    private float updateFrameDelta() {
        long now = System.currentTimeMillis();
        float delta = lastFrameTime == 0L ? 0.016f : Math.min(0.1f, (now - lastFrameTime) / 1000f);
        lastFrameTime = now;
        return delta;
    }

    /**
     * Exponential approach: each frame closes min(1, delta * 12) of the gap to the target. At
     * delta 0.016 that is 0.192, so a newly hovered widget goes 0, 0.192, 0.347 and so on. With
     * animations off, the value jumps straight to the target.
     */
    private float animateHover(String id, boolean hovered, float delta) {
        if (!animationsEnabled) {
            float target = hovered ? 1f : 0f;
            hoverAnimations.put(id, target);
            return target;
        }
        float value = hoverAnimations.getOrDefault(id, 0f);
        float target = hovered ? 1f : 0f;
        value += (target - value) * Math.min(1f, delta * 12f);
        hoverAnimations.put(id, value);
        return value;
    }

    /**
     * Maps 0..1 to 0..1 and slows near the end. An input of 0.5 gives 1 - 0.5^3 = 0.875.
     */
    private static float easeOutCubic(float x) {
        float t = 1f - x;
        return 1f - t * t * t;
    }

    /**
     * Works like animateHover but at rate 14. A toggle with no stored value starts at its current
     * state, so it does not animate in from off the first time it is drawn.
     */
    private float animateToggle(String id, boolean on, float delta) {
        if (!animationsEnabled) {
            float target = on ? 1f : 0f;
            toggleAnimations.put(id, target);
            return target;
        }
        float value = toggleAnimations.getOrDefault(id, on ? 1f : 0f);
        float target = on ? 1f : 0f;
        value += (target - value) * Math.min(1f, delta * 14f);
        toggleAnimations.put(id, value);
        return value;
    }

    /**
     * With the synced theme this is the menu color from SettingsModule; otherwise it is
     * accentColorDim as reset each frame.
     */
    private int getActiveAccent() {
        return useSyncedAccent ? accentColor : accentColorDim;
    }

    /**
     * Fills with a horizontal gradient from accentColor to accentColorAlt when gradients are on,
     * and with flat accentColor otherwise.
     */
    private void drawBox(class_332 graphics, int x, int y, int width, int height) {
        if (useGradient) {
            RenderUtil.fillHorizontalGradient(graphics, x, y, width, height, accentColor, accentColorAlt);
        } else {
            RenderUtil.fillRect(graphics, x, y, width, height, accentColor);
        }

    }

    private void drawRoundedBox(class_332 graphics, int x, int y, int width, int height, int radius) {
        if (useGradient) {
            RenderUtil.fillRoundedGradient(graphics, x, y, width, height, radius, accentColor, accentColorAlt);
        } else {
            RenderUtil.fillRoundedRect(graphics, x, y, width, height, radius, accentColor);
        }

    }

    /**
     * Draws nothing when glow is turned off in ModSettings, so callers need not check first.
     */
    private void drawGlow(class_332 graphics, int x, int y, int width, int height, int radius, int spread) {
        if (ModSettings.isGlowEnabled()) {
            RenderUtil.drawGlow(graphics, x, y, width, height, radius, accentColor, spread);
        }

    }

    /**
     * Animated pill toggle with a gliding knob; glows once mostly on, if glow is enabled.
     */
    private void drawToggle(class_332 graphics, int x, int y, int width, int height, boolean on, String id) {
        // The glow starts once the toggle is more than half on, and its spread grows with the
        // animation: at 0.75 it is 45. The knob slides width - knob - 2 px: for a 22 by 12 toggle
        // the knob is 10 px and moves from x + 1 to x + 11.
        float anim = animateToggle(id, on, frameDelta);
        if (anim > 0.5f) {
            drawGlow(graphics, x, y, width, height, height / 2, (int) (60 * anim));
        }

        RenderUtil.fillRoundedRect(
                graphics,
                x,
                y,
                width,
                height,
                height / 2,
                ColorUtils.lerpColor(colorSurfaceAlt, getActiveAccent(), anim)
        );
        int knob = height - 2;
        int knobX = x + 1 + (int) ((width - knob - 2) * anim);
        int knobColor = ColorUtils.lerpColor(0xFFD6DEE6, textOnAccent, anim);
        RenderUtil.fillRoundedRect(graphics, knobX, y + 1, knob, knob, knob / 2, knobColor);
    }

    /**
     * Three-row pixel triangle 5 px wide. When expanded, the single pixel is on top so it points
     * up; otherwise the 5 px row is on top so it points down.
     */
    private void drawChevron(class_332 graphics, int x, int y, boolean expanded, int color) {
        if (expanded) {
            RenderUtil.fillRect(graphics, x + 2, y, 1, 1, color);
            RenderUtil.fillRect(graphics, x + 1, y + 1, 3, 1, color);
            RenderUtil.fillRect(graphics, x, y + 2, 5, 1, color);
        } else {
            RenderUtil.fillRect(graphics, x, y, 5, 1, color);
            RenderUtil.fillRect(graphics, x + 1, y + 1, 3, 1, color);
            RenderUtil.fillRect(graphics, x + 2, y + 2, 1, 1, color);
        }

    }

    // ----------------------------------------------------------------------
    // Feedback
    // ----------------------------------------------------------------------

    private void playClickSound() {
        // Plays only when field_22787 is set and click sounds are on in ModSettings.
        if (field_22787 != null && ModSettings.isClickSounds()) {
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1f));
        }
    }

    // ----------------------------------------------------------------------
    // Theme
    // ----------------------------------------------------------------------

    private void applyTheme() {
        // Runs every frame, so changes to SettingsModule or ThemeColors show up on the next draw.
        // Both branches reset the base palette first and then choose the accent and gradient mode.
        if (SettingsModule.isActive()) {
            applySyncedTheme();
        } else {
            resetTheme();
            accentColor = ThemeColors.getPrimaryColor();
            useGradient = ThemeColors.isGradientStyle();
            accentColorAlt = useGradient ? ThemeColors.getSecondaryColor() : accentColor;
            useSyncedAccent = false;
        }

    }

    /**
     * Restores the default palette; the accent colors are set by the caller.
     */
    private void resetTheme() {
        colorOuterBorder = 1299875990;
        colorInnerBorder = 1726804470;
        colorSidebar = 855638016;
        colorRailHover = 872415231;
        colorCardOn = 1464884844;
        colorCardOnBorder = 1725357798;
        // The off-card color is the on-card color at 55% of its alpha, so the two stay related if
        // colorCardOn is changed.
        colorCardOff = ColorUtils.scaleAlpha(colorCardOn, 0.55f);
        textActive = -1;
        textNormal = -923995658;
        textHighlight = textActive;
        textMuted = textNormal;
        colorSurface = 1040187391;
        accentColorDim = -218103809;
        colorSurfaceAlt = 1040187391;
        textOnAccent = -14669773;
        colorButton = colorCardOn;
        // Button hover is the card color moved 10% toward opaque white.
        colorButtonHover = ColorUtils.lerpColor(colorCardOn, 0xFFFFFFFF, 0.10f);
    }

    private void applySyncedTheme() {
        int color = SettingsModule.getMenuColor();
        resetTheme();
        // Keeps the RGB of the menu color and forces alpha to full: 0x00336699 becomes 0xFF336699.
        // Gradients are turned off, so the accent is flat.
        accentColor = 0xFF000000 | color & 0x00FFFFFF;
        accentColorAlt = accentColor;
        useGradient = false;
        useSyncedAccent = true;
    }

    /**
     * Draws one frame. Steps run in this order: clear click regions, advance timers, apply the
     * theme, hand off to the HUD editor if it is open, advance the open/close animation, close
     * once faded out, place the panel, draw the backdrop, push the zoom transform, draw the
     * content and popups, then pop the transform.
     */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // Clearing first means click regions only ever describe what this frame draws. Input that
        // arrives before the first frame finds no regions.
        clickRegions.clear();
        tooltipText = null;
        float delta = updateFrameDelta();
        frameDelta = delta;
        animationsEnabled = ModSettings.isAnimationsEnabled();
        // Advances 0.05 per second, so the breathing glow in drawPulse completes one cycle every
        // 20 seconds.
        pulsePhase = (pulsePhase + delta * 0.05f) % 1f;
        numberCaretPhase = (numberCaretPhase + delta) % 1f;
        hexCaretPhase = (hexCaretPhase + delta) % 1f;
        applyTheme();
        if (hudEditorOpen) {
            drawHudEditor(graphics, mouseX, mouseY, partialTicks);
            return;
        }
        // openProgress eases toward 1 while open and toward 0 while closing, at rate 16. It snaps
        // once within 0.004, so the two comparisons below can be reached exactly.
        float target = closing ? 0f : 1f;
        if (animationsEnabled) {
            openProgress += (target - openProgress) * Math.min(1f, delta * 16f);
            if (Math.abs(target - openProgress) < 0.004f) {
                openProgress = target;
            }
        } else {
            openProgress = target;
        }

        // Once nearly faded out, the current profile is saved and method_1507 is called with null.
        // The method returns here so nothing is drawn on the final frame.
        if (closing && openProgress <= 0.02f) {
            MyClient.getInstance().getConfigManager().saveCurrentProfile();
            if (field_22787 != null) {
                field_22787.method_1507(null);
            }
            return;
        }

        // Centers the panel the first time. On a width of 854 that gives panelX = (854 - 560) / 2
        // = 147.
        if (panelX == Integer.MIN_VALUE) {
            panelX = (field_22789 - panelWidth) / 2;
            panelY = (field_22790 - panelHeight) / 2;
        }
        // Keeps the panel within the extents in field_22789 and field_22790 after drags or
        // resizes. If the area is smaller than the panel, the outer max sets the position to 0.
        panelX = Math.max(0, Math.min(field_22789 - panelWidth, panelX));
        panelY = Math.max(0, Math.min(field_22790 - panelHeight, panelY));
        int baseX = panelX;
        int baseY = panelY;
        // The background dim setting becomes an alpha from 0 to 255, and the top and bottom of the
        // backdrop gradient add 110 and 70 to it, capped at 255. A dim of 0.5 gives 127, so 237
        // and 197.
        int dimAlpha = (int) (ModSettings.getBackgroundDim() * 255f);
        graphics.method_25296(0, 0, field_22789, field_22790,
                ColorUtils.withAlphaChannel(0x000B0B0D, Math.min(255, dimAlpha + 110)),
                ColorUtils.withAlphaChannel(0x0017171A, Math.min(255, dimAlpha + 70)));
        drawPulse(graphics);
        drawBackground(graphics);

        // Open transition: scale goes from 0.86 to 1 and the slide from 14 to 0, both on the eased
        // curve, while alpha goes from 0.15 to 1 linearly. At openProgress 0.5 the eased value is
        // 0.875, giving scale 0.9825 and a slide of 1.75.
        float easedOpen = animationsEnabled ? easeOutCubic(openProgress) : 1f;
        float scaleBase = animationsEnabled ? 0.86f + 0.14f * easedOpen : 1f;
        alphaMultiplier = animationsEnabled ? clamp(0.15f + 0.85f * openProgress) : 1f;
        float slideOffset = animationsEnabled ? (1f - easedOpen) * 14f : 0f;
        float guiScale = ModSettings.getGuiScale() * scaleBase;
        int pivotX = baseX + panelWidth / 2;
        int pivotY = baseY + panelHeight / 2;
        zoomPivotX = pivotX;
        zoomPivotY = pivotY;
        zoomScale = guiScale;
        // Scales about the panel center by translating the pivot to the origin, scaling, and
        // translating back. toContentX and toContentY invert exactly this transform.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(pivotX, pivotY);
        graphics.method_51448().scale(guiScale, guiScale);
        graphics.method_51448().translate(-pivotX, -pivotY);
        if (slideOffset != 0f) {
            graphics.method_51448().translate(0f, slideOffset);
        }

        // translate mouse into content space so widget hit areas match the zoomed panel exactly
        int contentMouseX = (int) Math.round(toContentX(mouseX));
        int contentMouseY = (int) Math.round(toContentY(mouseY));
        // Scroll easing uses rate 22, faster than hover, so wheel scrolling still feels
        // responsive.
        if (animationsEnabled) {
            scrollOffset += (scrollTarget - scrollOffset) * Math.min(1f, delta * 22f);
        } else {
            scrollOffset = scrollTarget;
        }

        // Six stacked rounded rectangles form a soft shadow shifted 3 px down. The alpha (7 - i) *
        // 5 runs from 5 on the widest ring to 30 on the closest one.
        for (int i = 6; i >= 1; i--) {
            RenderUtil.fillRoundedRect(graphics, baseX - i, baseY - i + 3, panelWidth + i * 2, panelHeight + i * 2, 12 + i, applyAlpha((7 - i) * 5 << 24));
        }
        RenderUtil.fillRoundedRect(graphics, baseX, baseY, panelWidth, panelHeight, 12, applyAlpha(colorOuterBorder));
        RenderUtil.drawRoundedBorder(graphics, baseX, baseY, panelWidth, panelHeight, 12, applyAlpha(colorInnerBorder));
        // Drawing order doubles as click priority: the sidebar and header first, then the grid or
        // settings, then the picker, footer and profile menu. That way popups sit above the rows
        // underneath and take their clicks first.
        drawCategorySidebar(graphics, baseX, baseY, contentMouseX, contentMouseY, delta);
        drawHeaderBar(graphics, baseX, baseY, contentMouseX, contentMouseY, delta);
        if (selectedModule != null) {
            drawModuleSettings(graphics, baseX, baseY, selectedModule, contentMouseX, contentMouseY, delta);
        } else {
            drawModuleGrid(graphics, baseX, baseY, contentMouseX, contentMouseY, delta);
        }

        if (colorSetting != null) {
            drawColorPicker(graphics, contentMouseX, contentMouseY);
        }

        drawFooter(graphics, baseX, baseY, contentMouseX, contentMouseY);
        if (profileMenuOpen) {
            drawProfileMenu(graphics, contentMouseX, contentMouseY);
        }

        // The tooltip is hidden while the color picker or profile menu is open, so it never covers
        // those popups.
        if (ModSettings.isTooltipsEnabled() && tooltipText != null && colorSetting == null && !profileMenuOpen) {
            drawTooltip(graphics, tooltipText, contentMouseX, contentMouseY, baseX, baseY);
        }

        graphics.method_51448().popMatrix();
    }

    // ----------------------------------------------------------------------
    // Main sections
    // ----------------------------------------------------------------------

    private void drawCategorySidebar(class_332 graphics, int x, int y, int mouseX, int mouseY,
                                     float delta) {
        int sidebarX = x;
        int sidebarY = y;
        // The sidebar fill is inset 12 px at top and bottom to clear the panel's rounded corners,
        // while the divider line on its right runs the full height.
        RenderUtil.fillRect(graphics, sidebarX, sidebarY + 12, sidebarWidth, panelHeight - 24, applyAlpha(colorSidebar));
        RenderUtil.fillRect(graphics, sidebarX + sidebarWidth - 1, sidebarY, 1, panelHeight, applyAlpha(colorInnerBorder));
        drawCenteredSpacedText(graphics, "BOSSCLIENT", sidebarX + sidebarWidth / 2, sidebarY + titleOffset, textActive, 1);
        RenderUtil.fillRect(graphics, sidebarX + 16, sidebarY + 34, sidebarWidth - 32, 1, applyAlpha(colorInnerBorder));
        Category[] categories = Category.values();
        // Counts enabled modules per category, indexed by ordinal, for the "N ON" line under each
        // rail label.
        int[] counts = new int[categories.length];
        for (HudElement module : getModuleManager().getModules()) {
            if (module.isEnabled()) {
                counts[module.getCategory().ordinal()]++;
            }

        }

        int railItemHeight = 40;
        int railStart = sidebarY + 50;
        // Splits the height below the rail start among the categories, but never less than 44 px
        // per item. With five categories it is (360 - 50 - 10) / 5 = 60.
        int railSpacing = Math.max(railItemHeight + 4, (panelHeight - (railStart - sidebarY) - 10) / categories.length);
        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            int iconY = railStart + i * railSpacing;
            boolean selected = category == selectedCategory;
            boolean hovered = isInside(mouseX, mouseY, sidebarX + 8, iconY, sidebarWidth - 16, railItemHeight);
            // The animation target counts selected as hovered, so the selected item stays at full
            // highlight.
            float hover = animateHover("rail" + category.name(), hovered || selected, delta);
            if (selected || hover > 0.02f) {
                RenderUtil.fillRoundedRect(graphics, sidebarX + 8, iconY, sidebarWidth - 16, railItemHeight, 7, ColorUtils.scaleAlpha(colorRailHover, selected ? 1f : hover * 0.7f));
            }

            if (selected) {
                RenderUtil.fillRect(graphics, sidebarX, iconY + 8, 2, railItemHeight - 16, accentColor);
            }

            int nameColor = selected ? textActive : ColorUtils.lerpColor(textNormal, textActive, hover);
            int count = counts[category.ordinal()];
            // The label moves up 7 px when a count line follows it and 3 px otherwise, which keeps
            // the block roughly centered in the 40 px item.
            int labelY = iconY + railItemHeight / 2 - (count > 0 ? 7 : 3);
            drawCenteredSpacedText(graphics, category.getDisplayName().toUpperCase(), sidebarX + sidebarWidth / 2, labelY, nameColor, 1);
            if (count > 0) {
                int countColor = selected ? ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 220) : ColorUtils.scaleAlpha(textNormal, 0.6f);
                drawCenteredSpacedText(graphics, count + " ON", sidebarX + sidebarWidth / 2, labelY + 11, countColor, 0);
            }

            // A left click switches category, resets the scroll at once instead of easing it, and
            // leaves the settings view. searchQuery is left as it is, so a non-blank query still
            // decides what the grid shows.
            addClickRegion(sidebarX + 8, iconY, sidebarWidth - 16, railItemHeight, (cx, cy, button) -> {
                if (button == 0) {
                    selectedCategory = category;
                    scrollTarget = 0;
                    scrollOffset = 0;
                    selectedModule = null;
                    return true;
                }

                return false;
            });
        }

    }

    private void drawHeaderBar(class_332 graphics, int x, int y, int mouseX, int mouseY, float delta) {
        int contentX = x + sidebarWidth;
        int headerY = y;
        int contentWidth = panelWidth - sidebarWidth;
        RenderUtil.fillRect(graphics, contentX, headerY + headerHeight - 1, contentWidth, 1, applyAlpha(colorInnerBorder));
        String title = selectedModule != null ? selectedModule.getDisplayName() : selectedCategory.getDisplayName();
        title = title.toUpperCase();
        // The title is drawn at 1.6x scale with pushScaled, at local position 0,0, and popScaled
        // must follow to restore the transform.
        RenderUtil.pushScaled(graphics, contentX + padding + 6, headerY + 13, 1.6f);
        drawSpacedText(graphics, title, 0, 0, textActive, 1);
        RenderUtil.popScaled(graphics);
        // Header controls are placed right to left: EDIT HUD against the right edge, CLASSIC 8 px
        // to its left, and the search box 10 px left of that.
        int rightEdge = contentX + contentWidth - padding - 4;
        String hudLabel = "EDIT HUD";
        int hudHeight = 16;
        int hudWidth = RenderUtil.getTextWidth(hudLabel) + 18;
        int hudX = rightEdge - hudWidth;
        int hudY = headerY + (headerHeight - hudHeight) / 2;
        boolean hudHovered = isInside(mouseX, mouseY, hudX, hudY, hudWidth, hudHeight);
        float hudHover = animateHover("edithud", hudHovered, delta);
        RenderUtil.fillRoundedRect(graphics, hudX, hudY, hudWidth, hudHeight, hudHeight / 2, ColorUtils.lerpColor(colorSurface, accentColor, hudHover));
        RenderUtil.drawCenteredText(graphics, hudLabel, hudX + hudWidth / 2, hudY + 4, ColorUtils.lerpColor(textNormal, textOnAccent, hudHover), false);
        // Only sets the flag. The next draw call and every input handler then switch to the HUD
        // editor.
        addClickRegion(hudX, hudY, hudWidth, hudHeight, (cx, cy, button) -> {
            if (button == 0) {
                hudEditorOpen = true;
                return true;
            }

            return false;
        });
        String classicLabel = "CLASSIC";
        int classicHeight = 16;
        int classicWidth = RenderUtil.getTextWidth(classicLabel) + 18;
        int classicX = hudX - 8 - classicWidth;
        int classicY = headerY + (headerHeight - classicHeight) / 2;
        boolean classicHovered = isInside(mouseX, mouseY, classicX, classicY, classicWidth, classicHeight);
        float classicHover = animateHover("classicswitch", classicHovered, delta);
        RenderUtil.fillRoundedRect(graphics, classicX, classicY, classicWidth, classicHeight, classicHeight / 2, ColorUtils.lerpColor(colorSurface, accentColor, classicHover));
        RenderUtil.drawCenteredText(graphics, classicLabel, classicX + classicWidth / 2, classicY + 4, ColorUtils.lerpColor(textNormal, textOnAccent, classicHover), false);
        // Switches ModSettings to the classic style and replaces this screen with a new
        // HudEditorScreen through method_1507.
        addClickRegion(classicX, classicY, classicWidth, classicHeight, (cx, cy, button) -> {
            if (button == 0) {
                ModSettings.setClassicStyle(true);
                playClickSound();
                if (field_22787 != null) {
                    field_22787.method_1507(new HudEditorScreen());
                }

                return true;
            }

            return false;
        });
        // The search box adds no click region. Typed characters reach searchQuery through the
        // character handler whenever no other field is taking input.
        int searchW = 150;
        int searchH = 16;
        int searchX = classicX - 10 - searchW;
        int searchY = headerY + (headerHeight - searchH) / 2;
        boolean active = !searchQuery.isEmpty();
        RenderUtil.fillRoundedRect(graphics, searchX, searchY, searchW, searchH, searchH / 2, colorSurface);
        if (active) {
            RenderUtil.drawRoundedBorder(graphics, searchX, searchY, searchW, searchH, searchH / 2, ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 160));
        }

        int fieldX = searchX + 10;
        if (active) {
            // When active, the query is trimmed to fit and followed by a steady caret that does
            // not blink.
            String shown = trimToWidth(searchQuery, searchW - 20);
            RenderUtil.drawText(graphics, shown, fieldX, searchY + 4, textActive, false);
            RenderUtil.fillRect(graphics, fieldX + 1 + RenderUtil.getTextWidth(shown), searchY + 3, 1, searchH - 6, accentColor);
        } else {
            RenderUtil.drawText(graphics, "Search…", fieldX, searchY + 4, textNormal, false);
        }

    }

    /**
     * Modules matching the search query, or every module in the selected category.
     */
    private List<HudElement> getFilteredModules() {
        // A query of only spaces counts as blank here and shows the category list, although the
        // header still treats the box as active because it checks isEmpty.
        if (searchQuery.isBlank()) {
            return getModuleManager().getModulesByCategory(selectedCategory);
        }

        List<HudElement> matches = new ArrayList<>();
        // Case-insensitive substring match on either the display name or the internal name, across
        // all modules in the order getModules returns them.
        String query = searchQuery.toLowerCase();
        for (HudElement module : getModuleManager().getModules()) {
            if (module.getDisplayName().toLowerCase().contains(query) || module.getName().toLowerCase().contains(query)) {
                matches.add(module);
            }

        }

        return matches;
    }

    private void drawModuleGrid(class_332 graphics, int x, int y, int mouseX, int mouseY, float delta) {
        // Grid geometry with the fixed panel size: gridX = x + 88, gridWidth = 560 - 76 - 16 - 8 =
        // 460, gridHeight = 292, and each of the two columns is (460 - 8) / 2 = 226 px wide.
        int gridX = x + sidebarWidth + padding + 4;
        int gridY = y + headerHeight + padding;
        int gridWidth = panelWidth - sidebarWidth - padding * 2 - 8;
        int gridHeight = panelHeight - headerHeight - padding * 2 - 14;
        int viewTop = gridY;
        int viewBottom = gridY + gridHeight;
        int columns = 2;
        int spacing = 8;
        int cardWidth = (gridWidth - spacing) / columns;
        List<HudElement> modules = getFilteredModules();
        // The cards and the empty-state text are drawn between this method_44379 call, given the
        // view rectangle, and the method_44380 call below. The two calls must stay paired.
        graphics.method_44379(gridX, viewTop, gridX + gridWidth, viewBottom);
        for (int i = 0; i < modules.size(); i++) {
            HudElement module = modules.get(i);
            int col = i % columns;
            int row = i / columns;
            int cardX = gridX + col * (cardWidth + spacing);
            // Index i goes to column i % 2 and row i / 2, and the scroll offset moves every row
            // up. Cards entirely outside the view are skipped but still count toward
            // contentHeight.
            int cardY = gridY + row * (cardHeight + spacing) - (int) scrollOffset;
            if (cardY + cardHeight > viewTop && cardY < viewBottom) {
                drawModuleCard(graphics, module, cardX, cardY, cardWidth, viewTop, viewBottom, mouseX, mouseY, delta);
            }

        }

        if (modules.isEmpty()) {
            int emptyY = viewTop + gridHeight / 2;
            int centerX = gridX + gridWidth / 2;
            RenderUtil.drawCenteredText(graphics, "No modules found", centerX, emptyY - 4, textNormal, false);
            if (!searchQuery.isBlank()) {
                RenderUtil.drawCenteredText(graphics, "for \"" + searchQuery + "\"", centerX, emptyY + 8, ColorUtils.withAlphaChannel(textNormal & 0x00FFFFFF, 150), false);
            }

        }

        graphics.method_44380();
        // Rows times row pitch plus 4 px. Five modules make 3 rows: 3 * 54 + 4 = 166, so maxScroll
        // = max(0, 166 - 292) = 0 and nothing scrolls.
        contentHeight = (((modules.size() + columns - 1) / columns) * (cardHeight + spacing)) + padding / 2;
        double maxScroll = Math.max(0, contentHeight - gridHeight);
        // Both values are clamped to the current range every frame. That absorbs wheel overshoot,
        // since the scroll handler only clamps at 0, and shrinking lists such as a new search
        // result.
        scrollTarget = Math.max(0, Math.min(maxScroll, scrollTarget));
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
        drawScrollbar(graphics, gridX, viewTop, gridWidth, gridHeight, mouseX, mouseY, delta);
    }

    private void drawModuleCard(class_332 graphics, HudElement module, int x, int y, int cardWidth,
                                int viewTop, int viewBottom, int mouseX, int mouseY, float delta) {
        boolean enabled = module.isEnabled();
        // The extra view check keeps the part of a card scrolled outside the grid from counting as
        // hovered.
        boolean hovered = isInside(mouseX, mouseY, x, y, cardWidth, cardHeight)
                && mouseY >= viewTop && mouseY < viewBottom;
        String description = module.getDescription();
        if (hovered) {
            tooltipText = description;
        }

        float hover = animateHover("mod" + module.getName(), hovered, delta);
        RenderUtil.fillRoundedRect(graphics, x, y, cardWidth, cardHeight, 7,
                ColorUtils.lerpColor(enabled ? colorCardOn : colorCardOff, colorButtonHover, hover));
        RenderUtil.drawRoundedBorder(graphics, x, y, cardWidth, cardHeight, 7,
                enabled ? colorCardOnBorder : ColorUtils.scaleAlpha(colorCardOnBorder, 0.5f));
        int nameColor = enabled ? textActive : ColorUtils.scaleAlpha(textActive, 0.65f);
        drawSpacedText(graphics, module.getDisplayName().toUpperCase(), x + 14, y + 13, nameColor, 1);
        RenderUtil.drawText(graphics, trimToWidth(description, cardWidth - 52), x + 14, y + 26,
                enabled ? textNormal : ColorUtils.scaleAlpha(textNormal, 0.7f), false);
        int toggleW = 22;
        int toggleH = 12;
        int toggleX = x + cardWidth - toggleW - 10;
        int toggleY = y + (cardHeight - toggleH) / 2;
        // Added first, so the key chip and toggle regions added later take priority inside the
        // card. Any button opens the settings view. Each region also checks the view bounds,
        // because it still covers parts of the card outside the visible area.
        addClickRegion(x, y, cardWidth, cardHeight, (ax, ay, button) -> {
            if (ay < viewTop || ay >= viewBottom) {
                return false;
            }

            selectedModule = module;
            scrollTarget = 0;
            scrollOffset = 0;
            return true;
        });
        // The key chip is shown only when keybind display is on and the module has a bound key. A
        // left click starts listening for a key, and a right click clears the bind with -1.
        if (ModSettings.isShowKeybinds() && module.getKeyBind().isBound()) {
            KeybindSetting keyBind = module.getKeyBind();
            boolean listening = keyBindSetting == keyBind;
            String keyName = listening ? "..." : keyBind.getKeyName();
            int keyW = Math.max(16, RenderUtil.getTextWidth(keyName) + 8);
            int keyX = toggleX - keyW - 6;
            int keyH = 12;
            int keyY = y + (cardHeight - keyH) / 2;
            RenderUtil.fillRoundedRect(graphics, keyX, keyY, keyW, keyH, 3,
                    listening ? accentColor : colorSurface);
            RenderUtil.drawCenteredText(graphics, keyName, keyX + keyW / 2, keyY + 2,
                    listening ? textOnAccent : textNormal, false);
            addClickRegion(keyX, keyY, keyW, keyH, (ax, ay, button) -> {
                if (ay < viewTop || ay >= viewBottom) {
                    return false;
                }

                if (button == 0) {
                    keyBindSetting = keyBind;
                } else if (button == 1) {
                    keyBind.setKey(-1);
                }

                return true;
            });
        }

        drawToggle(graphics, toggleX, toggleY, toggleW, toggleH, enabled, "mod" + module.getName());
        // The region starts 3 px left of the toggle and, since toggleX = x + cardWidth - 32, runs
        // exactly to the card's right edge over the full card height. This makes toggling an easy
        // target next to the card-opening region.
        addClickRegion(toggleX - 3, y, toggleW + 13, cardHeight, (ax, ay, button) -> {
            if (ay < viewTop || ay >= viewBottom) {
                return false;
            }

            if (button == 0) {
                module.toggle();
                return true;
            }

            return false;
        });
    }

    private void drawModuleSettings(class_332 graphics, int x, int y, HudElement module, int mouseX,
                                    int mouseY, float delta) {
        // Settings view geometry: contentX = x + 90, contentWidth = 560 - 76 - 16 - 12 = 456, and
        // rightEdge is 6 px inside that.
        int contentX = x + sidebarWidth + padding + 6;
        int contentWidth = panelWidth - sidebarWidth - padding * 2 - 12;
        int headerYInner = y + headerHeight + 6;
        int rightEdge = contentX + contentWidth - 6;
        // Hover is tested on a 14 px box, while the click region is 18 px and starts 2 px further
        // out, so the back arrow is a bit easier to hit than it looks.
        drawChevronLeft(graphics, contentX + 2, headerYInner + 3, isInside(mouseX, mouseY, contentX, headerYInner, 14, 14) ? textActive : textNormal);
        addClickRegion(contentX - 2, headerYInner - 2, 18, 18, (ax, ay, button) -> {
            if (button == 0) {
                selectedModule = null;
                scrollTarget = 0;
                scrollOffset = 0;
                return true;
            }

            return false;
        });
        drawSpacedText(graphics, module.getDisplayName().toUpperCase(), contentX + 20, headerYInner + 1, textActive, 1);
        int toggleW = 24;
        int toggleH = 13;
        int toggleX = rightEdge - toggleW;
        int toggleY = headerYInner;
        // Uses the same id as the grid card's toggle, so the knob continues its animation when
        // moving between the two views.
        drawToggle(graphics, toggleX, toggleY, toggleW, toggleH, module.isEnabled(), "mod" + module.getName());
        addClickRegion(toggleX - 3, toggleY - 2, toggleW + 6, toggleH + 4, (ax, ay, button) -> {
            if (button == 0) {
                module.toggle();
                return true;
            }

            return false;
        });
        RenderUtil.drawText(graphics, trimToWidth(module.getDescription(), contentWidth - 8), contentX, headerYInner + 16, textNormal, false);
        int settingsX = contentX + 8;
        int settingsWidth = rightEdge - settingsX;
        int settingsTop = headerYInner + 30;
        // The list runs from y + 74 to y + 336, a view height of 262, and stops above the 18 px
        // footer.
        int settingsBottom = y + panelHeight - 18 - 6;
        int viewHeight = settingsBottom - settingsTop;
        graphics.method_44379(contentX, settingsTop, contentX + contentWidth, settingsBottom);
        int settingY = settingsTop - (int) scrollOffset;
        // Visible settings are stacked with 4 px gaps. Settings marked invisible take no space at
        // all. Rows cut off by the view edge are drawn with interactive false, so they get no
        // click regions or tooltips until fully scrolled in.
        for (Setting setting : module.getSettings()) {
            if (!setting.isVisible()) {
                continue;
            }

            int height = getSettingHeight(setting);
            boolean visible = settingY + height > settingsTop && settingY < settingsBottom;
            boolean fullyVisible = settingY >= settingsTop && settingY + height <= settingsBottom;
            if (visible) {
                drawSetting(graphics, setting, settingsX, settingY, settingsWidth, height, mouseX, mouseY, fullyVisible);
            }

            settingY += height + 4;
        }

        graphics.method_44380();
        // Adding scrollOffset back gives the unscrolled height: the sum of each row plus 4, plus a
        // final 4. Two sliders and one toggle give 28 + 28 + 20 + 4 = 80.
        int totalContentHeight = settingY + (int) scrollOffset - settingsTop + 4;
        contentHeight = totalContentHeight;
        double maxScroll = Math.max(0, totalContentHeight - viewHeight);
        scrollTarget = Math.max(0, Math.min(maxScroll, scrollTarget));
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
        drawScrollbar(graphics, contentX, settingsTop, contentWidth, viewHeight, mouseX, mouseY, delta);
    }

    private void drawScrollbar(class_332 graphics, int x, int y, int width, int height, int mouseX,
                               int mouseY, float delta) {
        // The scrollbar is hidden when the content fits. Otherwise the thumb is proportional to
        // the visible share, with a minimum of 20: content 584 in a 292 view with a 288 track
        // gives a 144 px thumb, moved by scrollOffset / maxScroll of the remaining 144 px.
        double maxScroll = Math.max(0, contentHeight - height);
        if (contentHeight <= height) {
            return;
        }

        int trackWidth = 3;
        int trackY = y + 2;
        int trackHeight = height - 4;
        int thumbHeight = Math.max(20, (int) ((float) height / contentHeight * trackHeight));
        int thumbY = trackY + (int) (maxScroll <= 0 ? 0 : scrollOffset / maxScroll * (trackHeight - thumbHeight));
        // Cached for the thumb-drag handler, which cannot recompute this layout itself.
        scrollTrackY = trackY;
        scrollTrackHeight = trackHeight;
        scrollThumbHeight = thumbHeight;
        scrollRange = maxScroll;
        scrollbarHover = animateHover("scrollbar", draggingScrollbar || isInside(mouseX, mouseY, x + width - 7, thumbY, 7, thumbHeight), delta);
        float hover = scrollbarHover;
        // Hover widens the track by 1 px and the thumb by 2 px, both growing leftward from a fixed
        // right margin.
        int renderW = trackWidth + Math.round(hover * 1f);
        int thumbW = trackWidth + Math.round(hover * 2f);
        int renderX = x + width - trackWidth - renderW;
        int thumbX = x + width - trackWidth - thumbW;
        RenderUtil.fillRoundedRect(graphics, renderX, trackY, renderW, trackHeight, renderW / 2,
                ColorUtils.withAlphaChannel(0x00FFFFFF, 34 + (int) (hover * 20)));
        RenderUtil.fillRoundedRect(graphics, thumbX, thumbY, thumbW, thumbHeight, thumbW / 2,
                ColorUtils.withAlphaChannel(0x00FFFFFF, 200));
        // The track region is added before the thumb's, so the thumb wins where they overlap. A
        // track click pages 90% of the view height toward the click side, and the next frame
        // clamps the result.
        addClickRegion(renderX, trackY, renderW + 4, trackHeight, (ax, ay, button) -> {
            if (button == 0) {
                scrollTarget = ay < thumbY ? scrollTarget - height * 0.9 : scrollTarget + height * 0.9;
                return true;
            }

            return false;
        });
        // The grab offset keeps the thumb fixed relative to the cursor while dragging, instead of
        // jumping its top edge to the pointer.
        addClickRegion(thumbX - 2, thumbY, thumbW + 4, thumbHeight, (ax, ay, button) -> {
            if (button == 0) {
                draggingScrollbar = true;
                scrollbarGrabOffset = ay - thumbY;
                return true;
            }

            return false;
        });
    }

    private void drawFooter(class_332 graphics, int x, int y, int mouseX, int mouseY) {
        int footerY = y + panelHeight - 18;
        int footerHeight = 18;
        int textY = footerY + 5;
        int contentX = x + sidebarWidth;
        int rowX = contentX + padding + 4;
        RenderUtil.fillRect(graphics, rowX, footerY, panelWidth - sidebarWidth - padding * 2 - 8, 1, applyAlpha(colorInnerBorder));
        String profileName = getConfigManager().getCurrentProfile();
        int chipH = 14;
        int chipY = footerY + (footerHeight - chipH) / 2;
        int nameW = RenderUtil.getTextWidth(profileName);
        // Chip width is 8 px left padding, the name, a 4 px gap, the 5 px chevron and 7 px right
        // padding.
        int chipW = 8 + nameW + 4 + 5 + 7;
        int chipX = rowX;
        boolean chipHovered = isInside(mouseX, mouseY, chipX, chipY, chipW, chipH);
        RenderUtil.fillRoundedRect(graphics, chipX, chipY, chipW, chipH, 4,
                chipHovered || profileMenuOpen ? ColorUtils.lerpColor(colorSurface, accentColor, 0.3f) : colorSurface);
        RenderUtil.drawText(graphics, profileName, chipX + 8, chipY + 3, textActive, false);
        drawChevron(graphics, chipX + 8 + nameW + 4, chipY + 6, profileMenuOpen, textNormal);
        profileButtonX = chipX;
        profileButtonY = chipY;
        // Any button toggles the menu, and the pending new-profile name is cleared each time.
        addClickRegion(chipX, chipY, chipW, chipH, (ax, ay, button) -> {
            profileMenuOpen = !profileMenuOpen;
            newProfileName = "";
            return true;
        });
        // Counts online friends on every frame. A null list or a null entry counts as none, and
        // any throwable from the service resets the count to 0 so the footer still draws.
        int onlineFriends = 0;
        try {
            List<FriendService.PendingRequest> presence = FriendService.getFriends();
            if (presence != null) {
                for (FriendService.PendingRequest friend : presence) {
                    if (friend != null && friend.isOnline()) {
                        onlineFriends++;
                    }

                }

            }

        } catch (Throwable ignored) {
            onlineFriends = 0;
        }

        String friendsText = onlineFriends + " FRIENDS ONLINE";
        int dotSize = 6;
        // Laid out right to left: the status dot, the friends text 6 px to its left, and the
        // version label 8 px left of that.
        int rightX = x + panelWidth - padding - 4;
        int dotX = rightX - dotSize;
        RenderUtil.fillRoundedRect(graphics, dotX, footerY + (footerHeight - dotSize) / 2, dotSize, dotSize, 2, 0xFF36C46A);
        int textWidth = RenderUtil.getTextWidth(friendsText);
        RenderUtil.drawText(graphics, friendsText, dotX - 6 - textWidth, textY, textNormal, false);
        int versionWidth = RenderUtil.getTextWidth(versionLabel);
        RenderUtil.drawText(graphics, versionLabel, dotX - 6 - textWidth - versionWidth - 8, textY, ColorUtils.withAlphaChannel(textNormal & 0x00FFFFFF, 140), false);
    }

    // ----------------------------------------------------------------------
    // Setting widgets
    // ----------------------------------------------------------------------

    private void drawSetting(class_332 graphics, Setting setting, int x, int y, int width, int height,
                             int mouseX, int mouseY, boolean interactive) {
        int controlX = x + width;
        int midY = y + (height - 8) / 2;
        int labelColor = textNormal;
        // The tooltip hit area reaches 10 px left of the row and 12 px past its right edge. It
        // only applies to interactive rows with a non-empty description.
        if (interactive && !setting.getDescription().isEmpty() && isInside(mouseX, mouseY, x - 10, y, width + 22, height)) {
            tooltipText = setting.getDescription();
        }

        if (setting instanceof BooleanSetting bool) {
            RenderUtil.drawText(graphics, setting.getName(), x, midY, labelColor, false);
            int toggleW = 22;
            int toggleH = 12;
            int toggleX = controlX - toggleW;
            // The animation id comes from the setting's identity hash, so each setting instance
            // keeps its own toggle animation.
            drawToggle(graphics, toggleX, y + (height - toggleH) / 2, toggleW, toggleH, bool.getValue(),
                    "set" + System.identityHashCode(setting));
            if (interactive) {
                addClickRegion(toggleX - 4, y, toggleW + 8, height, (ax, ay, button) -> {
                    if (button == 0) {
                        bool.toggle();
                        return true;
                    }

                    return false;
                });
            }

        } else if (setting instanceof SliderSetting slider) {
            RenderUtil.drawText(graphics, setting.getName(), x, y + 2, labelColor, false);
            boolean editing = editingNumberSetting == slider;
            // While editing, the raw typed text is shown. Otherwise integers print plainly and
            // other values use String.format with two decimals in the default locale, while the
            // edit field is seeded through formatNumber.
            String numberText = editing ? numberInput : slider.isInteger()
                    ? Integer.toString(slider.getIntValue())
                    : String.format("%.2f", slider.getValue());
            int numberWidth = RenderUtil.getTextWidth(numberText);
            int valueX = controlX - numberWidth;
            if (editing) {
                // The edit box runs from 4 px left of the right-aligned text to 1 px past
                // controlX. The caret sits at controlX + 1 because typing only appends.
                int boxX = valueX - 4;
                int boxW = controlX + 1 - boxX;
                RenderUtil.fillRoundedRect(graphics, boxX, y, boxW, 11, 3, colorSurface);
                RenderUtil.drawRoundedBorder(graphics, boxX, y, boxW, 11, 3, ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 170));
                RenderUtil.drawText(graphics, numberText, valueX, y + 2, textHighlight, false);
                if (numberCaretPhase < 0.5f) {
                    RenderUtil.fillRect(graphics, controlX + 1, y + 1, 1, 9, accentColor);
                }

            } else {
                RenderUtil.drawText(graphics, numberText, valueX, y + 2, accentColor, false);
            }

            if (interactive) {
                addClickRegion(valueX - 5, y - 1, numberWidth + 12, 11, (ax, ay, button) -> {
                    if (button == 0) {
                        beginNumberEdit(slider);
                        return true;
                    }

                    return false;
                });
            }

            // Slider layout: a 9 px minus button at x, a plus button ending at controlX, and a
            // track between them with 3 px gaps. For row width w the track is w - 24 px.
            int sliderY = y + 14;
            int stepSize = 9;
            int minButtonX = x;
            int maxButtonX = controlX - stepSize;
            int trackStart = x + stepSize + 3;
            int trackEnd = maxButtonX - 3;
            int trackWidth = trackEnd - trackStart;
            RenderUtil.fillRoundedRect(graphics, minButtonX, sliderY - 3, stepSize, stepSize, 2, colorSurface);
            RenderUtil.fillRect(graphics, minButtonX + 2, sliderY + 1, stepSize - 4, 1, textHighlight);
            RenderUtil.fillRoundedRect(graphics, maxButtonX, sliderY - 3, stepSize, stepSize, 2, colorSurface);
            RenderUtil.fillRect(graphics, maxButtonX + 2, sliderY + 1, stepSize - 4, 1, textHighlight);
            RenderUtil.fillRect(graphics, maxButtonX + stepSize / 2, sliderY - 1, 1, stepSize - 4, textHighlight);
            RenderUtil.fillRoundedRect(graphics, trackStart, sliderY, trackWidth, 4, 2, colorSurface);
            // The accent fill and the knob both sit at trackWidth times the current fraction: a
            // 100 px track at fraction 0.3 puts the knob 30 px in.
            int knobX = (int) (trackWidth * slider.getFraction());
            drawRoundedBox(graphics, trackStart, sliderY, knobX, 4, 2);
            if (ModSettings.isGlowEnabled()) {
                drawGlow(graphics, trackStart + knobX - 4, sliderY - 2, 8, 8, 4, 45);
            }

            RenderUtil.fillCircle(graphics, trackStart + knobX, sliderY + 2, 4, 0x66000000);
            RenderUtil.fillCircle(graphics, trackStart + knobX, sliderY + 2, 3, -1);
            if (interactive) {
                // Pressing the track sets the value at that point and starts a drag that reuses
                // this track start and width. ax is a double, so the division gives a fraction,
                // not an integer quotient.
                addClickRegion(trackStart, sliderY - 5, trackWidth, 14, (ax, ay, button) -> {
                    if (button == 0) {
                        draggingSlider = slider;
                        sliderStartX = trackStart;
                        sliderWidth = trackWidth;
                        slider.setFraction(clamp((ax - trackStart) / trackWidth));
                        return true;
                    }

                    return false;
                });
                // The step buttons move by getStep through setValue, the same call used by typed
                // input.
                addClickRegion(minButtonX, sliderY - 3, stepSize, stepSize, (ax, ay, button) -> {
                    if (button != 0) {
                        return false;
                    }

                    slider.setValue(slider.getValue() - slider.getStep());
                    return true;
                });
                addClickRegion(maxButtonX, sliderY - 3, stepSize, stepSize, (ax, ay, button) -> {
                    if (button != 0) {
                        return false;
                    }

                    slider.setValue(slider.getValue() + slider.getStep());
                    return true;
                });
            }

        } else if (setting instanceof ChoiceSetting choice) {
            RenderUtil.drawText(graphics, setting.getName(), x, midY, labelColor, false);
            List<String> choices = choice.getOptions();
            int pillHeight = 13;
            int choiceY = y + (height - pillHeight) / 2;
            int horizontalPad = 4;
            int labelEnd = x + RenderUtil.getTextWidth(setting.getName());
            int rowStart = labelEnd + 8;
            int totalWidth = 0;
            // Adds each pill's width plus a 2 px gap. The pill row is used only if it fits
            // right-aligned without coming within 8 px of the label; otherwise a single cycling
            // box is drawn.
            for (String opt : choices) {
                totalWidth += RenderUtil.getTextWidth(opt.toUpperCase()) + horizontalPad * 2 + 2;
            }

            if (controlX - totalWidth >= rowStart) {
                int pillX = controlX - totalWidth;
                RenderUtil.fillRoundedRect(graphics, pillX - 2, choiceY - 1, totalWidth + 2, pillHeight + 2, 4, colorSurface);
                for (String opt : choices) {
                    String pillText = opt.toUpperCase();
                    int pillWidth = RenderUtil.getTextWidth(pillText) + horizontalPad * 2;
                    boolean choiceSelected = choice.isSelected(opt);
                    if (choiceSelected) {
                        RenderUtil.fillRoundedRect(graphics, pillX, choiceY, pillWidth, pillHeight, 4, getActiveAccent());
                    }

                    RenderUtil.drawCenteredText(
                            graphics,
                            pillText,
                            pillX + pillWidth / 2,
                            choiceY + 3,
                            choiceSelected ? textOnAccent : textNormal,
                            false
                    );
                    if (interactive) {
                        // A left click selects this option, and a right click steps the selection
                        // backward, as in the single-box fallback.
                        addClickRegion(pillX, choiceY, pillWidth, pillHeight, (ax, ay, button) -> {
                            if (button == 0) {
                                choice.setValue(opt);
                                return true;
                            }

                            if (button == 1) {
                                choice.cycle(-1);
                                return true;
                            }

                            return false;
                        });
                    }

                    pillX += pillWidth + 2;
                }

            } else {
                String selectedLabel = choice.getValue().toUpperCase();
                // The fallback box is at least 50 px wide. A left click cycles forward and a right
                // click backward.
                int boxWidth = Math.max(50, RenderUtil.getTextWidth(selectedLabel) + 14);
                int boxX = controlX - boxWidth;
                RenderUtil.fillRoundedRect(
                        graphics,
                        boxX,
                        choiceY,
                        boxWidth,
                        pillHeight,
                        4,
                        isInside(mouseX, mouseY, boxX, choiceY, boxWidth, pillHeight) ? colorButtonHover : colorSurface
                );
                RenderUtil.drawCenteredText(graphics, selectedLabel, boxX + boxWidth / 2, choiceY + 3, textActive, false);
                if (interactive) {
                    addClickRegion(boxX, choiceY, boxWidth, pillHeight, (ax, ay, button) -> {
                        if (button == 0) {
                            choice.cycle(1);
                            return true;
                        }

                        if (button == 1) {
                            choice.cycle(-1);
                            return true;
                        }

                        return false;
                    });
                }

            }

        } else if (setting instanceof IntSetting color) {
            RenderUtil.drawText(graphics, setting.getName(), x, midY, labelColor, false);
            int swatchWidth = 22;
            int swatchHeight = 12;
            int swatchX = controlX - swatchWidth;
            int swatchY = y + (height - swatchHeight) / 2;
            RenderUtil.fillRoundedRect(graphics, swatchX, swatchY, swatchWidth, swatchHeight, 3, -1);
            RenderUtil.fillRoundedRect(graphics, swatchX + 1, swatchY + 1, swatchWidth - 2, swatchHeight - 2, 2, color.getValue());
            if (interactive) {
                addClickRegion(swatchX, swatchY, swatchWidth, swatchHeight, (ax, ay, button) -> {
                    if (button == 0) {
                        // The picker opens 3 px below the swatch. Clicking the swatch of the
                        // setting already being edited closes the picker instead, because
                        // beginColorPicker toggles.
                        beginColorPicker(color, swatchX, swatchY + swatchHeight + 3);
                        return true;
                    }

                    return false;
                });
            }

        } else if (setting instanceof KeybindSetting bind) {
            RenderUtil.drawText(graphics, setting.getName(), x, midY, labelColor, false);
            boolean listening = keyBindSetting == bind;
            String bindName = listening ? "..." : bind.getKeyName();
            // The bind chip is at least 46 px wide and shows "..." while listening. A left click
            // starts listening and a right click clears the bind with -1.
            int bindWidth = Math.max(46, RenderUtil.getTextWidth(bindName) + 12);
            int bindHeight = 12;
            int bindX = controlX - bindWidth;
            int bindY = y + (height - bindHeight) / 2;
            RenderUtil.fillRoundedRect(graphics, bindX, bindY, bindWidth, bindHeight, 4, listening ? accentColor : colorSurface);
            RenderUtil.drawCenteredText(graphics, bindName, bindX + bindWidth / 2, bindY + 2, listening ? textOnAccent : textHighlight, false);
            if (interactive) {
                addClickRegion(bindX, bindY, bindWidth, bindHeight, (ax, ay, button) -> {
                    if (button == 0) {
                        keyBindSetting = bind;
                        return true;
                    }

                    if (button == 1) {
                        bind.setKey(-1);
                        return true;
                    }

                    return false;
                });
            }

        }
    }

    /**
     * Must agree with drawSetting's layout: a slider puts its track at y + 14 and needs 24 px,
     * every other type fits in 16.
     */
    private int getSettingHeight(Setting setting) {
        return setting instanceof SliderSetting ? 24 : 16;
    }

    /**
     * Opens inline editing of a slider value, seeded with its current number.
     */
    private void beginNumberEdit(SliderSetting slider) {
        // Closing hex editing here keeps only one text field taking characters at a time.
        hexEditing = false;
        editingNumberSetting = slider;
        numberInput = slider.isInteger() ? Integer.toString(slider.getIntValue()) : formatNumber(slider.getValue());
        numberCaretPhase = 0f;
    }

    /**
     * Applies the typed number to the setting and closes editing.
     */
    private void commitNumberEdit() {
        // Text that does not parse, such as an empty string, a lone "-" or a lone ".", throws and
        // is ignored, leaving the value unchanged. Editing ends either way.
        if (editingNumberSetting != null) {
            try {
                editingNumberSetting.setValue(Double.parseDouble(numberInput.trim()));
            } catch (NumberFormatException ignored) {

            }
        }

        editingNumberSetting = null;
        numberInput = "";
    }

    private static String formatNumber(double value) {
        // Whole values print without decimals: 3.0 becomes "3" and 2.5 becomes "2.50", with a point
        // in every locale, as commitNumberEdit parses it.
        if (value == Math.rint(value)) {
            return Long.toString((long) value);
        }

        return String.format(Locale.ROOT, "%.2f", value);
    }

    // ----------------------------------------------------------------------
    // Color picker
    // ----------------------------------------------------------------------

    private void beginColorPicker(IntSetting color, int x, int y) {
        // Seeds the picker's HSV and alpha from the setting's current ARGB. The top byte becomes
        // alpha, so an alpha byte of 0x80 gives 128 / 255.
        if (colorSetting == color) {
            endColorPicker();
            return;
        }

        colorSetting = color;
        colorPickerX = x;
        colorPickerY = y;
        int argb = color.getValue();
        float[] hsv = ColorUtils.rgbToHsv(argb & 0x00FFFFFF);
        colorHue = hsv[0];
        colorSaturation = hsv[1];
        colorBrightness = hsv[2];
        colorAlpha = ((argb >>> 24) & 0xFF) / 255f;
        hexEditing = false;
    }

    private void endColorPicker() {
        colorSetting = null;
        hexEditing = false;
        hexInput = "";
    }

    /**
     * Rebuilds ARGB from the picker fields and writes it to the setting right away. Alpha is
     * truncated: 0.5 gives (int) 127.5 = 127.
     */
    private void applyPickedColor() {
        if (colorSetting != null) {
            colorSetting.setValue(ColorUtils.withAlphaChannel(ColorUtils.hsvToRgb(colorHue, colorSaturation, colorBrightness), (int) (colorAlpha * 255f)));
        }

    }

    /**
     * Presets and hex input go through here, so the picker markers move to match the new color as
     * well as the setting.
     */
    private void setPickedColor(int argb) {
        float[] hsv = ColorUtils.rgbToHsv(argb & 0x00FFFFFF);
        colorHue = hsv[0];
        colorSaturation = hsv[1];
        colorBrightness = hsv[2];
        colorAlpha = ((argb >>> 24) & 0xFF) / 255f;
        applyPickedColor();
    }

    private void beginHexEdit() {
        if (colorSetting == null) {
            return;
        }

        editingNumberSetting = null;
        hexEditing = true;
        // Seeds the field with all eight uppercase hex digits of the current ARGB.
        hexInput = String.format("%08X", colorSetting.getValue());
        hexCaretPhase = 0f;
    }

    /**
     * Parses the typed hex and applies it (#RGB, #RRGGBB or #AARRGGBB) to the setting and picker.
     */
    private void commitHexEdit() {
        // The digit count picks the format. Up to 3 digits is short RGB with each digit times 17
        // and the current alpha kept, so "F" alone gives blue 255. Four to six digits is RGB with
        // the current alpha. Seven or eight digits is full ARGB, taking the low 32 bits. The
        // character handler only admits hex digits up to 8, and empty input is skipped, so parsing
        // fails only in unusual cases.
        if (colorSetting != null && !hexInput.isEmpty()) {
            try {
                String text = hexInput;
                long value = Long.parseLong(text, 16);
                int result;
                if (text.length() <= 3) {
                    int digitR = (int) (value >> 8 & 0xF), digitG = (int) (value >> 4 & 0xF), digitB = (int) (value & 0xF);
                    result = ColorUtils.argb(colorSetting.getAlpha(), digitR * 17, digitG * 17, digitB * 17);
                } else if (text.length() <= 6) {
                    result = ColorUtils.withAlphaChannel((int) (value & 0xFFFFFFL), colorSetting.getAlpha());
                } else {
                    result = (int) value;
                }

                setPickedColor(result);
            } catch (NumberFormatException ignored) {

            }
        }

        hexEditing = false;
        hexInput = "";
    }

    private static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private void drawColorPicker(class_332 graphics, int mouseX, int mouseY) {
        int popW = 146;
        int popH = 178;
        // The popup is clamped inside the panel with a 2 px margin, so a swatch near the bottom
        // opens the picker higher up.
        int popX = Math.max(panelX + 2, Math.min(colorPickerX, panelX + panelWidth - popW - 2));
        int popY = Math.max(panelY + 2, Math.min(colorPickerY, panelY + panelHeight - popH - 2));
        // Registered before the picker's own regions, so those still win, and clicks on empty space
        // inside the popup are swallowed instead of reaching the rows underneath.
        addClickRegion(popX, popY, popW, popH, (ax, ay, button) -> true);
        RenderUtil.drawShadow(graphics, popX, popY, popW, popH, 5, 5, 36);
        RenderUtil.fillRoundedRect(graphics, popX, popY, popW, popH, 5, -433046969);
        RenderUtil.drawRoundedBorder(graphics, popX, popY, popW, popH, 5, colorInnerBorder);
        // Layout: a 100 px saturation/brightness square at the popup's top-left, a 14 px hue strip
        // to its right, and a 12 px alpha strip below. updateColorFromDrag reads these same fields
        // to turn positions into values.
        svX = popX + 8;
        svY = popY + 8;
        svWidth = 100;
        svHeight = 100;
        hueX = svX + svWidth + 8;
        hueY = popY + 8;
        hueWidth = 14;
        hueHeight = svHeight;
        alphaX = popX + 8;
        alphaY = svY + svHeight + 8;
        alphaWidth = svWidth;
        alphaHeight = 12;
        // One column per pixel: saturation is i / 100 at full brightness, passed to method_25296
        // along with 0xFF000000 as the column's two colors, which matches updateColorFromDrag
        // taking brightness as falling from top to bottom.
        for (int i = 0; i < svWidth; i++) {
            int column = ColorUtils.hsvToArgb(colorHue, (float) i / svWidth, 1f, 255);
            graphics.method_25296(svX + i, svY, svX + i + 1, svY + svHeight, column, 0xFF000000);
        }

        // One row per pixel, with hue i / 100 at full saturation and brightness.
        for (int i = 0; i < hueHeight; i++) {
            RenderUtil.fillRect(graphics, hueX, hueY + i, hueWidth, 1, ColorUtils.hsvToArgb((float) i / hueHeight, 1f, 1f, 255));
        }

        int opaque = ColorUtils.hsvToRgb(colorHue, colorSaturation, colorBrightness);
        // Alpha ramps from 0 to 252 across the strip, since the last column is (99 / 100) * 255
        // truncated.
        for (int i = 0; i < alphaWidth; i++) {
            RenderUtil.fillRect(graphics, alphaX + i, alphaY, 1, alphaHeight, ColorUtils.withAlphaChannel(opaque, (int) (((float) i / alphaWidth) * 255)));
        }

        // The marker is clamped inside the square. Brightness is inverted, so 1 sits at the top
        // and 0 at the bottom.
        int swX = svX + Math.max(0, Math.min(svWidth - 1, (int) (colorSaturation * svWidth)));
        int swY = svY + Math.max(0, Math.min(svHeight - 1, (int) ((1f - colorBrightness) * svHeight)));
        RenderUtil.drawBorder(graphics, swX - 3, swY - 3, 7, 7, -1728053248);
        RenderUtil.drawBorder(graphics, swX - 2, swY - 2, 5, 5, -1);
        // The 2 px hue and alpha bars are shifted up or left by 1 and clamped so they stay inside
        // their strips at both ends.
        int hueMarkY = hueY + Math.max(0, Math.min(hueHeight - 2, (int) (colorHue * hueHeight) - 1));
        RenderUtil.fillRect(graphics, hueX - 1, hueMarkY, hueWidth + 2, 2, -1);
        RenderUtil.fillRect(
                graphics,
                alphaX + Math.max(0, Math.min(alphaWidth - 2, (int) (colorAlpha * alphaWidth) - 1)),
                alphaY - 1,
                2,
                alphaHeight + 2,
                -1
        );
        // Preview of the setting's current value, drawn beside the alpha strip and under the hue
        // strip.
        RenderUtil.fillRoundedRect(graphics, hueX, alphaY, hueWidth, alphaHeight, 2, colorSetting.getValue());
        int swatchRowY = alphaY + alphaHeight + 8;
        int swatchGap = 3;
        int swatchCount = presetColors.length;
        int swatchWidth = (svWidth - swatchGap * (swatchCount - 1)) / swatchCount;
        int swatchHeight = 12;
        for (int i = 0; i < swatchCount; i++) {
            int swatchX = popX + 8 + i * (swatchWidth + swatchGap);
            int presetColor = presetColors[i];
            RenderUtil.fillRoundedRect(
                    graphics,
                    swatchX,
                    swatchRowY,
                    swatchWidth,
                    swatchHeight,
                    2,
                    isInside(mouseX, mouseY, swatchX, swatchRowY, swatchWidth, swatchHeight)
                            ? -1
                            : ColorUtils.withAlphaChannel(0x00FFFFFF, 120)
            );
            RenderUtil.fillRoundedRect(graphics, swatchX + 1, swatchRowY + 1, swatchWidth - 2, swatchHeight - 2, 1, presetColor);
            addClickRegion(swatchX, swatchRowY, swatchWidth, swatchHeight, (ax, ay, button) -> {
                if (button == 0) {
                    setPickedColor(presetColor);
                    return true;
                }

                return false;
            });
        }

        int hexY = swatchRowY + swatchHeight + 8;
        int hexH = 13;
        int hexX = popX + 8;
        int hexW = popW - 16;
        boolean hexActive = hexEditing;
        RenderUtil.fillRoundedRect(graphics, hexX, hexY, hexW, hexH, 3, colorSurface);
        if (hexActive) {
            RenderUtil.drawRoundedBorder(graphics, hexX, hexY, hexW, hexH, 3, ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 180));
        }

        String hexText = hexActive ? "#" + hexInput : String.format("#%08X", colorSetting.getValue());
        RenderUtil.drawText(graphics, hexText, hexX + 5, hexY + 3, hexActive ? textHighlight : textMuted, false);
        if (hexActive && hexCaretPhase < 0.5f) {
            RenderUtil.fillRect(graphics, hexX + 6 + RenderUtil.getTextWidth("#" + hexInput), hexY + 2, 1, hexH - 4, accentColor);
        }

        addClickRegion(hexX, hexY, hexW, hexH, (ax, ay, button) -> {
            if (button == 0) {
                beginHexEdit();
                return true;
            }

            return false;
        });
        // These are added after the swatch and hex regions, and any button starts the drag and
        // applies the value at the press point immediately.
        addClickRegion(svX, svY, svWidth, svHeight, (ax, ay, button) -> {
            colorDragTarget = ColorDragTarget.SV;
            updateColorFromDrag(ax, ay);
            return true;
        });
        addClickRegion(hueX, hueY, hueWidth, hueHeight, (ax, ay, button) -> {
            colorDragTarget = ColorDragTarget.HUE;
            updateColorFromDrag(ax, ay);
            return true;
        });
        addClickRegion(alphaX, alphaY, alphaWidth, alphaHeight, (ax, ay, button) -> {
            colorDragTarget = ColorDragTarget.ALPHA;
            updateColorFromDrag(ax, ay);
            return true;
        });
    }

    /**
     * Saturation is the x fraction of the square and brightness is 1 minus the y fraction; hue is
     * the y fraction and alpha the x fraction of their strips, all clamped to 0..1. A press at svX
     * + 25, svY + 75 gives saturation 0.25 and brightness 0.25.
     */
    private void updateColorFromDrag(double mouseX, double mouseY) {
        if (colorDragTarget == null) {
            return;
        }

        switch (colorDragTarget) {
            case SV -> {
                colorSaturation = (float) clamp((mouseX - svX) / svWidth);
                colorBrightness = (float) clamp(1.0 - (mouseY - svY) / svHeight);
            }
            case HUE -> colorHue = (float) clamp((mouseY - hueY) / hueHeight);
            case ALPHA -> colorAlpha = (float) clamp((mouseX - alphaX) / alphaWidth);
            default -> {
            }
        }

        applyPickedColor();
    }

    // ----------------------------------------------------------------------
    // Profile menu
    // ----------------------------------------------------------------------

    private void drawProfileMenu(class_332 graphics, int mouseX, int mouseY) {
        // Lists at most 6 profiles. Height is 16 + n * 18 + 32, so three profiles give 102 px. The
        // menu opens above the chip and moves 18 px below it if it would leave the panel's top
        // margin.
        List<String> profiles = getConfigManager().listProfiles();
        String current = getConfigManager().getCurrentProfile();
        int menuW = 184;
        int itemHeight = 18;
        int shown = Math.min(profiles.size(), 6);
        int headerHeight = 16;
        int footerHeight = 18;
        int menuH = headerHeight + shown * itemHeight + 6 + footerHeight + 8;
        int menuX = Math.max(panelX + 2, Math.min(profileButtonX, panelX + panelWidth - menuW - 2));
        int menuY = profileButtonY - menuH - 6;
        if (menuY < panelY + 2) {
            menuY = profileButtonY + 18;
        }

        // A catch-all region for the whole menu, added first, so clicks on empty menu space do not
        // reach the footer or grid beneath.
        addClickRegion(menuX, menuY, menuW, menuH, (ax, ay, button) -> true);
        RenderUtil.drawShadow(graphics, menuX, menuY, menuW, menuH, 5, 5, 34);
        RenderUtil.fillRoundedRect(graphics, menuX, menuY, menuW, menuH, 5, -433046969);
        RenderUtil.drawRoundedBorder(graphics, menuX, menuY, menuW, menuH, 5, colorInnerBorder);
        RenderUtil.drawText(graphics, "Profiles", menuX + 8, menuY + 5, textActive, false);
        int rowY = menuY + headerHeight;
        for (int i = 0; i < shown; i++) {
            String profile = profiles.get(i);
            boolean active = profile.equals(current);
            int rowX = menuX + 6;
            int rowW = menuW - 12;
            boolean hovered = isInside(mouseX, mouseY, rowX, rowY, rowW, itemHeight - 2);
            RenderUtil.fillRoundedRect(graphics, rowX, rowY, rowW, itemHeight - 2, 4,
                    active ? accentColor : ColorUtils.lerpColor(colorButton, colorButtonHover, hovered ? 1f : 0f));
            RenderUtil.drawText(graphics, profile, rowX + 8, rowY + 4, active ? textOnAccent : textHighlight, false);
            // Delete is shown only for profiles other than the active one, and only when more than
            // one exists. Its 15 px area does not overlap the row's switch region, which stops 16
            // px short of the row's right edge.
            if (!active && profiles.size() > 1) {
                int deleteX = rowX + rowW - 15;
                boolean deleteHovered = isInside(mouseX, mouseY, deleteX, rowY, 15, itemHeight - 2);
                RenderUtil.drawCenteredText(graphics, "x", deleteX + 7, rowY + 4,
                        deleteHovered ? 0xFFFF6B6B : textMuted, false);
                addClickRegion(deleteX, rowY, 15, itemHeight - 2, (dx, dy, button) -> {
                    getConfigManager().deleteProfile(profile);
                    return true;
                });
            }

            // Any button switches to this profile and closes the menu.
            addClickRegion(rowX, rowY, rowW - 16, itemHeight - 2, (ax, ay, button) -> {
                getConfigManager().switchProfile(profile);
                profileMenuOpen = false;
                return true;
            });
            rowY += itemHeight;
        }

        int createY = rowY + 4;
        int buttonW = 46;
        int fieldW = menuW - 12 - buttonW - 4;
        int fieldX = menuX + 6;
        RenderUtil.fillRoundedRect(graphics, fieldX, createY, fieldW, footerHeight, 4, colorSurface);
        if (newProfileName.isEmpty()) {
            RenderUtil.drawText(graphics, "New profile...", fieldX + 6, createY + 5, textMuted, false);
        } else {
            RenderUtil.drawText(graphics, newProfileName, fieldX + 6, createY + 5, textHighlight, false);
            RenderUtil.fillRect(graphics, fieldX + 7 + RenderUtil.getTextWidth(newProfileName), createY + 4, 1, footerHeight - 8, accentColor);
        }

        // The create button is enabled only when sanitizeName leaves something. The click handler
        // checks again, because the name may have changed since the frame was drawn.
        boolean valid = !ProfileManager.sanitizeName(newProfileName).isEmpty();
        int createX = fieldX + fieldW + 4;
        boolean createHovered = isInside(mouseX, mouseY, createX, createY, buttonW, footerHeight);
        RenderUtil.fillRoundedRect(
                graphics,
                createX,
                createY,
                buttonW,
                footerHeight,
                4,
                valid ? (createHovered ? ColorUtils.lerpColor(accentColor, 0xFFFFFFFF, 0.18f) : accentColor) : colorSurface
        );
        RenderUtil.drawCenteredText(graphics, "+ New", createX + buttonW / 2, createY + 5, valid ? textOnAccent : textMuted, false);
        addClickRegion(createX, createY, buttonW, footerHeight, (ax, ay, button) -> {
            if (!ProfileManager.sanitizeName(newProfileName).isEmpty()) {
                getConfigManager().createProfile(newProfileName);
                newProfileName = "";
            }

            return true;
        });
    }

    // ----------------------------------------------------------------------
    // HUD editor
    // ----------------------------------------------------------------------

    private void drawHudEditor(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // Resets the zoom to identity so the content conversions pass coordinates through
        // unchanged while the editor works in screen space. The HUD is drawn first and each
        // enabled HUD element is outlined on top of it.
        zoomPivotX = 0;
        zoomPivotY = 0;
        zoomScale = 1f;
        getModuleManager().onRenderHud(graphics, partialTicks);
        for (HudElement module : getModuleManager().getModules()) {
            if (!module.isEnabled() || !module.isHud()) {
                continue;
            }

            int width = Math.max(8, module.getWidth());
            int height = Math.max(8, module.getHeight());
            // An element is highlighted while hovered and also while it is being dragged or
            // resized, even if the cursor has moved off it.
            boolean hovered = draggedHudModule == module || resizedModule == module
                    || isInside(mouseX, mouseY, module.getX(), module.getY(), width, height);
            RenderUtil.fillRect(graphics, module.getX(), module.getY(), width, height, hovered ? 0x405B8CFF : 0x18FFFFFF);
            RenderUtil.drawBorder(graphics, module.getX(), module.getY(), width, height, hovered ? accentColor : 0x80FFFFFF);
            int grip = 7;
            int gripX = module.getX() + width - grip;
            int gripY = module.getY() + height - grip;
            boolean gripHovered = resizedModule == module || isInside(mouseX, mouseY, gripX, gripY, grip, grip);
            RenderUtil.fillRect(graphics, gripX, gripY, grip, grip, gripHovered ? accentColor : 0xC8FFFFFF);
            RenderUtil.drawBorder(graphics, gripX, gripY, grip, grip, 0x90000000);
        }

        // Center guide lines appear only during a move drag, matching the center snap in the drag
        // handler.
        if (draggedHudModule != null) {
            RenderUtil.fillRect(graphics, field_22789 / 2, 0, 1, field_22790, 0x50FFFFFF);
            RenderUtil.fillRect(graphics, 0, field_22790 / 2, field_22789, 1, 0x50FFFFFF);
        }

        RenderUtil.fillRect(graphics, 0, 0, field_22789, 22, 0xC0121319);
        drawBox(graphics, 0, 22, field_22789, 1);
        RenderUtil.drawText(graphics, "HUD Editor — drag to move (snaps) • drag corner grip or scroll = resize • R = reset • Done/ESC", 8, 7, textHighlight, false);
        // The bounds come from getDoneButtonBounds, which the click handler also uses, so the
        // drawn button and its hit area cannot drift apart.
        int[] doneBox = getDoneButtonBounds();
        boolean doneHovered = isInside(mouseX, mouseY, doneBox[0], doneBox[1], doneBox[2], doneBox[3]);
        RenderUtil.fillRoundedRect(graphics, doneBox[0], doneBox[1], doneBox[2], doneBox[3], 4, doneHovered ? accentColor : colorButton);
        RenderUtil.drawCenteredText(graphics, "Done", doneBox[0] + doneBox[2] / 2, doneBox[1] + 5, doneHovered ? textOnAccent : textHighlight, false);
    }

    /**
     * Returns x, y, width and height: a 60 by 16 button 8 px from the right edge and 3 px from the
     * top.
     */
    private int[] getDoneButtonBounds() {
        int w = 60;
        return new int[]{field_22789 - w - 8, 3, w, 16};
    }

    /**
     * The backdrop has gradients over the top 22% and bottom 26% of the height, plus side shading
     * of up to 120 one-pixel columns per side whose alpha falls from 80 toward 0. A width of 400
     * gives 100 columns.
     */
    private void drawBackground(class_332 graphics) {
        graphics.method_25296(0, 0, field_22789, (int) (field_22790 * 0.22), 0x55000000, 0);
        graphics.method_25296(0, (int) (field_22790 * 0.74), field_22789, field_22790, 0, 0x70000000);
        int steps = Math.min(120, field_22789 / 4);
        for (int i = 0; i < steps; i++) {
            int shade = (int) ((1.0 - (double) i / steps) * 80);
            int color = shade << 24;
            RenderUtil.fillRect(graphics, i, 0, 1, field_22790, color);
            RenderUtil.fillRect(graphics, field_22789 - 1 - i, 0, 1, field_22790, color);
        }

    }

    /**
     * Subtle breathing glow sitting behind the menu background.
     */
    private void drawPulse(class_332 graphics) {
        // breathe runs from 0 to 1 along a sine. Six rings with radius 106 to 336 take alpha (7 -
        // ring) * 3, scaled by 0.6 to 1, so the innermost peaks at 18.
        float breathe = animationsEnabled ? 0.5f + 0.5f * (float) Math.sin(pulsePhase * Math.PI * 2) : 0.5f;
        int cx = field_22789 / 2;
        int cy = field_22790 / 2;
        for (int ring = 6; ring >= 1; ring--) {
            RenderUtil.fillCircle(graphics, cx, cy, 60 + ring * 46,
                    ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, (int) ((7 - ring) * 3 * (0.6f + 0.4f * breathe))));
        }
    }

    // ----------------------------------------------------------------------
    // Tooltips
    // ----------------------------------------------------------------------

    private void drawTooltip(class_332 graphics, String text, int mouseX, int mouseY, int panelX, int panelY) {
        int textWidth = RenderUtil.getTextWidth(text);
        int pad = 4;
        int boxW = textWidth + pad * 2;
        int boxH = RenderUtil.getFontHeight() + pad * 2;
        // The tooltip sits 10 px right of and 12 px below the cursor and is clamped inside the
        // panel with a 2 px margin.
        int boxX = Math.max(panelX + 2, Math.min(mouseX + 10, panelX + panelWidth - boxW - 2));
        int boxY = Math.max(panelY + 2, Math.min(mouseY + 12, panelY + panelHeight - boxH - 2));
        RenderUtil.drawShadow(graphics, boxX, boxY, boxW, boxH, 3, 4, 30);
        RenderUtil.fillRoundedRect(graphics, boxX, boxY, boxW, boxH, 3, -233170142);
        drawBox(graphics, boxX, boxY, boxW, 1);
        RenderUtil.drawText(graphics, text, boxX + pad, boxY + pad, -1184275, false);
    }

    // ----------------------------------------------------------------------
    // Small helpers
    // ----------------------------------------------------------------------

    private void drawSpacedText(class_332 graphics, String text, int x, int y, int color, int spacing) {
        // Draws one character at a time with extra pixels after each, so letter spacing works with
        // any font.
        int cursor = x;
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            RenderUtil.drawText(graphics, ch, cursor, y, color, false);
            cursor += RenderUtil.getTextWidth(ch) + spacing;
        }

    }

    /**
     * The total width drops the trailing spacing before centering. For "AB" with 6 px glyphs and
     * spacing 1, the width is 13 and drawing starts at centerX - 6.
     */
    private void drawCenteredSpacedText(class_332 graphics, String text, int centerX, int y, int color, int spacing) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += RenderUtil.getTextWidth(String.valueOf(text.charAt(i))) + spacing;
        }

        width = Math.max(0, width - spacing);
        drawSpacedText(graphics, text, centerX - width / 2, y, color, spacing);
    }

    /**
     * Null becomes "". Empty text, a non-positive width or text that already fits comes back
     * unchanged. Otherwise characters are kept while they still leave room for the ellipsis: with
     * 6 px characters, an 8 px ellipsis and width 30, three characters stay, since a fourth would
     * need 32.
     */
    private String trimToWidth(String text, int width) {
        if (text == null || text.isEmpty() || width <= 0) {
            return text == null ? "" : text;
        }

        if (RenderUtil.getTextWidth(text) <= width) {
            return text;
        }

        String ellipsis = "…";
        int ellipsisWidth = RenderUtil.getTextWidth(ellipsis);
        int used = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            int chw = RenderUtil.getTextWidth(ch);
            if (used + chw + ellipsisWidth > width) {
                break;
            }

            sb.append(text.charAt(i));
            used += chw;
        }

        sb.append(ellipsis);
        return sb.toString();
    }

    /**
     * A five-row pixel arrow pointing left.
     */
    private void drawChevronLeft(class_332 graphics, int x, int y, int color) {
        RenderUtil.fillRect(graphics, x + 3, y, 1, 1, color);
        RenderUtil.fillRect(graphics, x + 2, y + 1, 1, 1, color);
        RenderUtil.fillRect(graphics, x + 1, y + 2, 1, 1, color);
        RenderUtil.fillRect(graphics, x + 2, y + 3, 1, 1, color);
        RenderUtil.fillRect(graphics, x + 3, y + 4, 1, 1, color);
    }

    // ----------------------------------------------------------------------
    // Input
    // ----------------------------------------------------------------------

    public boolean method_25402(class_11909 click, boolean doubled) {
        // Press handling runs in this order: cancel a pending key bind, the HUD editor, the
        // open-animation guard, committing text edits, the click regions, the header drag,
        // dismissing popups, and finally the superclass.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        // A click while listening cancels listening without changing the bind, and the click is
        // used up.
        if (keyBindSetting != null) {
            keyBindSetting = null;
            return true;
        }

        if (hudEditorOpen) {
            int[] doneBox = getDoneButtonBounds();
            if (isInside(mouseX, mouseY, doneBox[0], doneBox[1], doneBox[2], doneBox[3])) {
                hudEditorOpen = false;
                return true;
            }

            List<HudElement> modules = getModuleManager().getModules();
            // Iterates from the end of the list, so later modules win where they overlap. Each
            // module's corner grip is tested before its body, so grabbing the grip resizes instead
            // of moving.
            for (int i = modules.size() - 1; i >= 0; i--) {
                HudElement module = modules.get(i);
                if (!module.isEnabled() || !module.isHud()) {
                    continue;
                }

                int width = Math.max(8, module.getWidth());
                int height = Math.max(8, module.getHeight());
                int grip = 7;
                if (isInside(mouseX, mouseY, module.getX() + width - grip, module.getY() + height - grip, grip, grip)) {
                    resizedModule = module;
                    resizeStartScale = module.getScale();
                    double distX = mouseX - module.getX();
                    double distY = mouseY - module.getY();
                    // Resizing is measured from the element's top-left corner. The minimum of 1
                    // keeps the drag handler's ratio from dividing by zero.
                    resizeStartDistance = Math.max(1.0, Math.sqrt(distX * distX + distY * distY));
                    return true;
                }

                if (isInside(mouseX, mouseY, module.getX(), module.getY(), width, height)) {
                    draggedHudModule = module;
                    dragOffsetX = (int) mouseX - module.getX();
                    dragOffsetY = (int) mouseY - module.getY();
                    return true;
                }

            }

            // Every other click in the editor is used up, so nothing under the HUD reacts.
            return true;
        }

        // Clicks are ignored until the panel is almost fully open, where the scale and slide are
        // close enough to final that hit areas match what is drawn.
        if (openProgress < 0.98f) {
            return true;
        }

        // Open edits are committed before hit-testing, so clicking elsewhere applies the typed
        // value. Clicking the same number field again re-seeds it from the value just committed.
        if (editingNumberSetting != null) {
            commitNumberEdit();
        }

        if (hexEditing) {
            commitHexEdit();
        }

        // Regions are tested newest first in content coordinates. The first action that returns
        // true uses up the click and plays the sound; one that returns false lets regions beneath
        // it try.
        double cx = toContentX(mouseX);
        double cy = toContentY(mouseY);
        for (int i = clickRegions.size() - 1; i >= 0; i--) {
            ClickRegion region = clickRegions.get(i);
            if (region.contains(cx, cy) && region.action.run(cx, cy, button)) {
                playClickSound();
                return true;
            }

        }

        // A left click in the header strip that no region claimed starts a panel drag. The strip
        // spans the full panel width, including the sidebar top.
        if (button == 0 && cx >= panelX && cx < panelX + panelWidth && cy >= panelY
                && cy < panelY + headerHeight) {
            draggingPanel = true;
            return true;
        }

        // A click outside an open popup only closes it. Clicks inside are already taken by the
        // popup's catch-all region.
        if (profileMenuOpen) {
            profileMenuOpen = false;
            return true;
        }

        if (colorSetting != null) {
            endColorPicker();
            return true;
        }

        return super.method_25402(click, doubled);
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // The open-animation guard does not apply in the HUD editor, which never changes
        // openProgress.
        if (!hudEditorOpen && openProgress < 0.98f) {
            return true;
        }

        if (draggingPanel) {
            // The screen delta is divided by the zoom so the panel follows the cursor: at scale
            // 1.25 a 10 px move shifts it 8 units.
            panelX += (int) Math.round(deltaX / zoomScale);
            panelY += (int) Math.round(deltaY / zoomScale);
            return true;
        }

        if (hudEditorOpen && resizedModule != null) {
            double distX = mouseX - resizedModule.getX();
            double distY = mouseY - resizedModule.getY();
            double dist = Math.sqrt(distX * distX + distY * distY);
            // The new scale is the start scale times current distance over start distance.
            // Starting at scale 1 and distance 50, dragging to 75 gives 1.5; the result is clamped
            // to 0.5..3.
            float newScale = (float) (resizeStartScale * (dist / resizeStartDistance));
            resizedModule.setScale(Math.max(0.5f, Math.min(3.0f, newScale)));
            return true;
        }

        if (hudEditorOpen && draggedHudModule != null) {
            int width = Math.max(8, draggedHudModule.getWidth());
            int height = Math.max(8, draggedHudModule.getHeight());
            // Each axis snaps independently within 6 px of the near edge, the far edge or the
            // center, in that order, and is then clamped on screen. With an 854 width and a 100 px
            // element, newX 380 has its center at 430, 3 from 427, so it snaps to 377.
            int newX = (int) mouseX - dragOffsetX;
            int newY = (int) mouseY - dragOffsetY;
            int snapDistance = 6;
            if (Math.abs(newX) <= snapDistance) {
                newX = 0;
            } else if (Math.abs(newX + width - field_22789) <= snapDistance) {
                newX = field_22789 - width;
            } else if (Math.abs(newX + width / 2 - field_22789 / 2) <= snapDistance) {
                newX = (field_22789 - width) / 2;
            }

            if (Math.abs(newY) <= snapDistance) {
                newY = 0;
            } else if (Math.abs(newY + height - field_22790) <= snapDistance) {
                newY = field_22790 - height;
            } else if (Math.abs(newY + height / 2 - field_22790 / 2) <= snapDistance) {
                newY = (field_22790 - height) / 2;
            }

            draggedHudModule.setX(Math.max(0, Math.min(field_22789 - width, newX)));
            draggedHudModule.setY(Math.max(0, Math.min(field_22790 - height, newY)));
            return true;
        }

        if (draggingScrollbar) {
            // The thumb's top position along its travel becomes a fraction of the scroll range.
            // The value is applied directly to the offset as well, so the thumb follows the cursor
            // without easing.
            double grabY = toContentY(mouseY);
            double trackPos = grabY - scrollbarGrabOffset - scrollTrackY;
            double travel = scrollTrackHeight - scrollThumbHeight;
            scrollTarget = (travel <= 0 ? 0 : clamp(trackPos / travel)) * scrollRange;
            scrollOffset = scrollTarget;
            return true;
        }

        if (draggingSlider != null) {
            // Uses the track start and width captured on press, in content coordinates.
            draggingSlider.setFraction(clamp((toContentX(mouseX) - sliderStartX) / sliderWidth));
            return true;
        }

        if (colorDragTarget != null) {
            updateColorFromDrag(toContentX(mouseX), toContentY(mouseY));
            return true;
        }

        return super.method_25403(click, deltaX, deltaY);
    }

    /**
     * Releasing any button ends every kind of drag at once.
     */
    public boolean method_25406(class_11909 click) {
        draggingSlider = null;
        colorDragTarget = null;
        draggedHudModule = null;
        resizedModule = null;
        draggingPanel = false;
        draggingScrollbar = false;
        return super.method_25406(click);
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (hudEditorOpen) {
            List<HudElement> modules = getModuleManager().getModules();
            for (int i = modules.size() - 1; i >= 0; i--) {
                HudElement module = modules.get(i);
                if (!module.isEnabled() || !module.isHud()) {
                    continue;
                }

                int width = Math.max(8, module.getWidth());
                int height = Math.max(8, module.getHeight());
                if (isInside(mouseX, mouseY, module.getX(), module.getY(), width, height)) {
                    // In the HUD editor, each wheel notch over an element changes its scale by
                    // 0.1, clamped to 0.5..3. The topmost element under the cursor is chosen
                    // first.
                    module.setScale(Math.max(0.5f, Math.min(3.0f, (float) (module.getScale() + scrollY * 0.1))));
                    return true;
                }

            }

            return true;
        }

        // 45 units per wheel notch, wherever the pointer is. Only the lower bound is enforced
        // here; the next draw call clamps the upper bound against the content height.
        scrollTarget = Math.max(0, scrollTarget - scrollY * 45);
        return true;
    }

    public boolean method_25400(class_11905 event) {
        // Typed characters go to the first field that is active: hex input, number input, the new
        // profile name, then the search box.
        char typed = (char) event.comp_4793();
        if (hexEditing) {
            // Only hex digits are accepted, uppercased, up to the eight an ARGB value needs.
            if (isHexDigit(typed) && hexInput.length() < 8) {
                hexInput += Character.toUpperCase(typed);
            }

            return true;
        }

        if (editingNumberSetting != null) {
            // Digits are always allowed; one '.' only for non-integer settings; '-' only as the
            // first character and only when the setting's minimum is negative. Input stops at 10
            // characters.
            boolean digit = typed >= '0' && typed <= '9';
            boolean decimal = typed == '.' && numberInput.indexOf('.') < 0 && !editingNumberSetting.isInteger();
            boolean negative = typed == '-' && numberInput.isEmpty() && editingNumberSetting.getMin() < 0;
            if ((digit || decimal || negative) && numberInput.length() < 10) {
                numberInput += typed;
            }

            return true;
        }

        if (profileMenuOpen) {
            // Letters, digits, space, '-' and '_' are accepted up to 24 characters. Any other
            // character is still used up so it does not reach the search box.
            if ((Character.isLetterOrDigit(typed) || typed == ' ' || typed == '-' || typed == '_') && newProfileName.length() < 24) {
                newProfileName += typed;
            }

            return true;
        }

        // The search box gets printable characters only when no editor, key listening or picker is
        // active.
        if (!hudEditorOpen && keyBindSetting == null && colorSetting == null && typed >= 32 && typed != 127
                && searchQuery.length() < 48) {
            searchQuery += typed;
            return true;
        }

        return super.method_25400(event);
    }

    /**
     * Key handling runs in the same priority order as typed characters: hex field, number field,
     * profile menu, key listening, search backspace, HUD reset, then Escape.
     */
    public boolean method_25404(class_11908 key) {
        int keyCode = key.comp_4795();
        // Enter applies the hex value, Escape discards it and Backspace deletes one digit. Every
        // key is used up while editing.
        if (hexEditing) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                commitHexEdit();
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                hexEditing = false;
                hexInput = "";
            } else if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !hexInput.isEmpty()) {
                hexInput = hexInput.substring(0, hexInput.length() - 1);
            }

            return true;
        }

        // Enter commits the number and Escape discards it without changing the setting.
        if (editingNumberSetting != null) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                commitNumberEdit();
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                editingNumberSetting = null;
                numberInput = "";
            } else if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !numberInput.isEmpty()) {
                numberInput = numberInput.substring(0, numberInput.length() - 1);
            }

            return true;
        }

        // The profile menu takes every key while open, so Escape closes it before the layered
        // Escape handling below.
        if (profileMenuOpen) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                profileMenuOpen = false;
                return true;
            }

            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                if (!ProfileManager.sanitizeName(newProfileName).isEmpty()) {
                    getConfigManager().createProfile(newProfileName);
                    newProfileName = "";
                }

                return true;
            }

            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !newProfileName.isEmpty()) {
                newProfileName = newProfileName.substring(0, newProfileName.length() - 1);
                return true;
            }

            return true;
        }

        // Escape, Delete or Backspace clear the bind to -1; any other key binds its key code.
        // Listening ends after one key either way.
        if (keyBindSetting != null) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_DELETE
                    || keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                keyBindSetting.setKey(-1);
            } else {
                keyBindSetting.setKey(keyCode);
            }

            keyBindSetting = null;
            return true;
        }

        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !hudEditorOpen && colorSetting == null
                && !searchQuery.isEmpty()) {
            searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
            return true;
        }

        // R lays out every HUD module, enabled or not, at x = 2 from y = 2 in 12 px steps with
        // scale reset to 1.
        if (hudEditorOpen && keyCode == GLFW.GLFW_KEY_R) {
            int row = 2;
            for (HudElement module : getModuleManager().getModules()) {
                if (module.isHud()) {
                    module.setX(2);
                    module.setY(row);
                    module.setScale(1f);
                    row += 12;
                }

            }

            return true;
        }

        // Escape backs out one layer at a time: the color picker, the HUD editor, the settings
        // view, and only then starts the close animation.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (colorSetting != null) {
                endColorPicker();
                return true;
            }

            if (hudEditorOpen) {
                hudEditorOpen = false;
                return true;
            }

            if (selectedModule != null) {
                selectedModule = null;
                scrollTarget = 0;
                scrollOffset = 0;
                return true;
            }

            startClosing();
            return true;
        }

        return super.method_25404(key);
    }

    /**
     * Begins the close transition; the menu animates shut over several frames instead of snapping.
     */
    public void startClosing() {
        // Only sets the flag. The draw method eases the panel out, saves the current profile and
        // leaves the screen once it has faded.
        closing = true;
    }

    public boolean method_25421() {
        return false;
    }

    /**
     * The color picker area whose drag is in progress, which tells updateColorFromDrag which
     * values to change.
     */
    enum ColorDragTarget {
        SV,
        HUE,
        ALPHA
    }

    /**
     * Receives content-space coordinates and the button. Returning true uses up the click; false
     * lets the regions beneath it try.
     */
    interface ClickAction {
        boolean run(double mouseX, double mouseY, int button);
    }

    /**
     * An immutable rectangle paired with its action. contains uses the same half-open edges as
     * isInside.
     */
    static final class ClickRegion {
        final int left;
        final int top;
        final int width;
        final int height;
        final ClickAction action;

        ClickRegion(int left, int top, int width, int height, ClickAction action) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.action = action;
        }

        boolean contains(double mouseX, double mouseY) {
            return mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + height;
        }
    }
}
