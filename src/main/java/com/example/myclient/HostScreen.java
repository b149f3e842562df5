/*
 * Draws and drives a centered panel that opens the loaded singleplayer world to other players
 * through LanHostManager. method_25426 computes the panel geometry and creates the port and MOTD
 * edit boxes. method_25394 then re-reads host and relay state every frame, advances the animation
 * fields, and draws either the setup form or the join-address and player-list card, recording
 * HitBox regions that method_25402 and method_25401 test on later input. Starting or stopping
 * hosting calls method_41843 so the layout is computed again for the new state. Back only sets
 * closing; the frame loop fades the panel out and then switches to parentScreen.
 */
package com.example.myclient;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_11909;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public class HostScreen extends class_437 {

    /**
     * Theme colours are overwritten by updateTheme at the top of every frame, before anything
     * reads them, so the settings can change while the screen is open and take effect on the next
     * frame.
     */
    private int panelColor;
    private int borderColor;
    private int buttonColor;
    private int buttonHoverColor;
    private int trackColor;
    private int textColor;
    private int mutedTextColor;
    private int accentColor;
    private int secondaryAccent;
    private boolean useGradient;
    private int darkTextColor;

    /**
     * Fixed status colours shared by the header pill, the status line, the Stop button fill and
     * the relay note, independent of the theme so state stays recognisable under any accent.
     */
    private static final int hostingColor = 0xFF57F287;
    private static final int startingColor = 0xFFE2B341;
    private static final int stoppedColor = 0xFF6A6E76;
    private static final int errorColor = 0xFFED4245;

    // Shared colors and layout metrics.
    private static final int shadowColor = 0x26FFFFFF;
    private static final int separatorColor = 0x1AFFFFFF;
    /**
     * All sizes are in GUI pixels. contentWidth is derived as panelWidth minus two sidePadding,
     * 380 - 32 = 348, and every row spans from contentX to the same right edge at panelX +
     * panelWidth - sidePadding.
     */
    private static final int panelWidth = 380;
    private static final int sidePadding = 16;
    private static final int innerPadding = 14;
    private static final int smallGap = 10;
    private static final int rowHeight = 26;
    private static final int tightGap = 8;
    private static final int primaryButtonHeight = 30;
    private static final int cornerRadius = 7;
    private static final int headerHeight = 26;
    private static final int smallCornerRadius = 6;
    private static final int copyButtonWidth = 52;
    private static final int smallButtonHeight = 18;
    private static final int fieldHeight = 22;
    private static final int toggleWidth = 96;
    private static final int headSize = 18;
    private static final int labelGap = 10;
    private static final int sectionHeight = 12;
    private static final int innerGap = 6;
    private static final int sideButtonWidth = 96;
    private static final int buttonHeight = 22;
    private static final int headerOffset = 36;
    private static final int tinyGap = 4;
    /**
     * Pixels moved per unit of wheel input in method_25401: a verticalAmount of 1.0 moves the list
     * by 39, one and a half rows of rowHeight 26.
     */
    private static final int scrollStep = 39;

    /**
     * Fallback list height used by method_25426 when the computed list top would leave less than
     * one full row above listBottom.
     */
    private static final int minListHeight = 78;

    // The server fields live in the host-setup form (before hosting starts); the rest
    // of the screen -- address, player count, live player list -- is shown while a
    // server is running.
    private final class_437 parentScreen;
    private class_342 portField;
    private class_342 motdField;
    /**
     * Typed values that outlive a layout pass: saveFields copies them out of the boxes before
     * hosting starts, and method_25426 seeds each newly created box from them.
     */
    private String portText = "25565";
    private String motdText = "";
    /**
     * Initial mode; cycleGameMode rotates it through three values and gameModeName turns it into
     * the button label.
     */
    private class_1934 gameMode = class_1934.field_9215;
    private boolean cheatsEnabled = false;
    // Small per-button "copied" confirmation; transient.
    private int copiedButtonId = -1;
    /**
     * copiedButtonId is 0 for the join address, 1 for the LAN address and -1 before any copy;
     * copiedUntil is the wall-clock millisecond until which that button shows its confirmation.
     */
    private long copiedUntil = 0L;
    // Manual scroll of the running-state player list; clamped to the content
    // so the list is fully reachable on small panels. animatedScroll smooths toward it.
    private int scrollOffset = 0;
    /**
     * animatedScroll is a float so the glide toward scrollOffset can move by fractions of a pixel
     * per frame; drawPlayerList renders from its truncated int value.
     */
    private float animatedScroll = 0f;

    // Animation state.
    private float panelAlpha;
    /**
     * panelAlpha starts at 0, so the first frames fade the panel in; closing retargets it to 0,
     * and closed ensures the switch back to parentScreen happens at most once.
     */
    private boolean closing;
    private boolean closed;
    /**
     * Zero means no frame has been timed yet, which frameDelta treats as a nominal 16 ms step.
     */
    private long lastFrameTime;
    private float globalAlpha = 1f;
    private boolean animationsEnabled = true;
    private float deltaSeconds;
    /**
     * toggleStates holds hover blends keyed by control, such as "back", "primary", "gm",
     * "cheatsHover", "copyPub", "copyLan", "scrollbar" and "pl" plus a player name;
     * slowToggleStates holds on/off switch blends; playerEnterStates holds each listed player's
     * 0..1 entrance progress.
     */
    private final Map<String, Float> toggleStates = new HashMap<>();
    private final Map<String, Float> slowToggleStates = new HashMap<>();
    private final Map<String, Float> playerEnterStates = new HashMap<>();
    private float clickFlash;      // 1 -> 0 press bloom on the primary button
    /**
     * runningFade and relayFade restart at 0 when the hosting or relay state flips and ease back
     * to 1; the sections multiply their alpha by them, and the edit boxes stay detached until
     * runningFade reaches 0.98.
     */
    private float runningFade = 1f;
    private int lastRunning = -1;  // -1 unknown, else 0/1 hostRunning
    private float relayFade = 1f;
    private int lastRelayOrdinal = -1; // tracked relay state, else -1
    private float copiedFade;      // copied-feedback blend toward the confirmation tip
    private float pulsePhase;      // 0..1 heartbeat for live/pending indicators
    private float pulsePhaseSlow;
    // Cross-fade the status line when its text changes.
    private float statusFade = 1f;
    /**
     * The status text is compared through its hashCode rather than stored; statusInitialized keeps
     * the very first frame from counting as a change, so the line appears at full strength when
     * the screen opens.
     */
    private int lastStatusHash;
    private boolean statusInitialized;
    // Animated status pill.
    private int fromPillColor = stoppedColor;
    /**
     * The dot colour is a lerp from fromPillColor to targetPillColor by pillFade, so a change of
     * state glides over a few frames instead of snapping.
     */
    private float pillFade = 1f;
    /**
     * Holds the target colour. The comparisons below rely on hostingColor and startingColor
     * being distinct values.
     */
    private int targetPillColor = stoppedColor;
    // The two EditBoxes are added to the screen only while the setup form is shown.
    private boolean fieldsAttached;

    // Last computed layout, kept for hit testing.
    private int panelX;
    /**
     * Geometry written by method_25426 and read both by the draw code and by the input handlers,
     * so clicks are tested against the last layout pass. backBottom holds the y of the Back
     * button's top edge, used as the top of its hit area.
     */
    private int panelY;
    private int panelHeight;
    private int contentX;
    private int contentWidth;
    private int sectionY;
    private int listTop;
    private int listBottom;
    private int backX;
    private int backBottom;

    // Hit regions captured during layout and rendering.
    private HitBox copyPublicButton;
    /**
     * These four are nulled at the start of every frame and set again only by the section that
     * draws them, so a click can only land on controls drawn in the latest frame; startButton is
     * rebuilt every frame and portBox and motdBox come from the layout.
     */
    private HitBox copyLanButton;
    private HitBox gameModeButton;
    private HitBox cheatsButton;
    private HitBox startButton;
    private HitBox portBox;
    private HitBox motdBox;
    /**
     * The dot colour actually drawn last frame; when the pill target changes it becomes
     * fromPillColor, so an interrupted fade continues from the colour on screen rather than
     * jumping back.
     */
    private int pillColor = stoppedColor;

    /**
     * Immutable rectangle with half-open bounds through isInside: a box with left 10 and width 52
     * accepts x from 10 up to but not including 62.
     */
    static final class HitBox {
        final int left;
        final int top;
        final int width;
        final int height;

        HitBox(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        boolean contains(double mouseX, double mouseY) {
            return isInside(mouseX, mouseY, left, top, width, height);
        }
    }

    /**
     * The parent is kept only so closeToParent can hand control back to it when the close fade
     * finishes.
     */
    public HostScreen(class_437 parentScreen) {
        super(class_2561.method_43470("Host a Server"));
        this.parentScreen = parentScreen;
    }

    /**
     * Lays out the panel for the current hosting state. A running host gets a height of
     * field_22790 - 40 clamped into 320..440; the setup form gets its content height pendingH, at
     * least 240. When that target falls below the lower bound the bound wins: with field_22790 at
     * 300, target is 260, a running panel is 320 tall and panelY (300 - 320) / 2 = -10 is lifted
     * to 20.
     */
    protected void method_25426() {
        panelX = (this.field_22789 - panelWidth) / 2;
        // The running state gets a tall panel for the player list; the setup form is
        // sized to its contents. Both are clamped to the screen.
        int target = this.field_22790 - 40;
        if (LanHostManager.isHosting()) {
            panelHeight = Math.max(320, Math.min(target, 440));
        } else {
            int line = RenderUtil.getFontHeight();
            // Sums the setup form top to bottom: header, status line, primary button, the settings
            // block (110 plus one text line) and the Back button. With a font height of 9 this is
            // 278, so on a tall screen the setup panel is 278 high.
            int pendingH = innerPadding + headerHeight + tightGap + (line + innerGap)
                    + tightGap + primaryButtonHeight + smallGap
                    + (110 + line)
                    + smallGap + buttonHeight + sidePadding;
            panelHeight = Math.max(240, Math.min(target, pendingH));
        }
        panelY = (this.field_22790 - panelHeight) / 2;
        if (panelY < 20) {
            panelY = 20;
        }

        contentX = panelX + sidePadding;
        contentWidth = panelWidth - sidePadding * 2;
        // Content starts below the header band, the divider gap and the status line: with a font
        // height of 9 that is panelY + 14 + 34 + 15 + 8 = panelY + 71, the y of the primary
        // button.
        int contentTop = panelY + innerPadding + (headerHeight + tightGap) + (RenderUtil.getFontHeight() + innerGap) + tightGap;
        sectionY = contentTop;
        // The Back button sits sidePadding above the panel's bottom edge and is centered
        // horizontally.
        backBottom = panelY + panelHeight - sidePadding - buttonHeight;
        backX = panelX + (panelWidth - sideButtonWidth) / 2;

        isHostRunning();
        // Content below the primary button starts at a fixed anchor; the player list
        // fills the remaining space above the Back button.
        int anchorY = contentTop + primaryButtonHeight + smallGap;          // below the primary button
        // Mirrors the vertical steps drawRelaySection takes: section header, two address rows with
        // gaps, and the note line. With a font height of 9 the players header lands at anchorY +
        // 105 and the list top another 18 below.
        int playersHeaderY = anchorY + sectionHeight + innerGap + (rowHeight + tightGap) * 2
                + (RenderUtil.getFontHeight() + smallGap);
        int playerListTopY = playersHeaderY + sectionHeight + innerGap;

        listBottom = backBottom - smallGap;
        listTop = playerListTopY;
        // The list may not start above the content anchor, and when less than one row would fit
        // above listBottom, listTop falls back to listBottom - 78, still no higher than anchorY.
        // For example anchorY 200 and listBottom 210 give max(200, 132) = 200.
        if (listTop < anchorY) {
            listTop = anchorY;
        }
        if (listTop > listBottom - rowHeight) {
            listTop = Math.max(anchorY, listBottom - minListHeight);
        }

        // Port and MOTD edit boxes for the setup form.
        int fx = contentX + 64;
        int fw = contentWidth - 64;
        int inF = 6;
        int portY0 = anchorY + sectionHeight + innerGap;
        int lineH = RenderUtil.getFontHeight();
        // Centres one text line inside a 22 px frame: with a font height of 9 the inset is (22 -
        // 9) / 2 = 6.
        int inset0 = Math.max(0, (fieldHeight - lineH) / 2);
        // The port box leaves room for the Cheats switch and an 8 px gap on its right: with
        // contentWidth 348, fw is 284 and the box is 284 - 96 - 8 = 180 wide, the edit box inside
        // it 168.
        portBox = new HitBox(fx, portY0, Math.max(20, fw - toggleWidth - 8), fieldHeight);
        portField = new class_342(field_22793,
                fx + inF, portY0 + inset0,
                Math.max(20, portBox.width - inF * 2), lineH, class_2561.method_43470("Port"));
        portField.method_1858(false);
        portField.method_1880(5);
        portField.method_1868(0xFFECECEC);
        portField.method_47404(class_2561.method_43470("25565"));
        // Seeds the new box from portText, the last value saved by saveFields, or "25565" before
        // any save.
        portField.method_1852(portText);
        // Skips the port row and the Mode row, each a field height plus a gap, so the MOTD box
        // sits 60 px below the port box.
        int motdY0 = portY0 + fieldHeight + tightGap + fieldHeight + tightGap;
        motdBox = new HitBox(fx, motdY0, fw, fieldHeight);
        motdField = new class_342(field_22793,
                fx + inF, motdY0 + inset0,
                Math.max(20, fw - inF * 2), lineH, class_2561.method_43470("MOTD"));
        motdField.method_1858(false);
        motdField.method_1880(64);
        motdField.method_1868(0xFFECECEC);
        motdField.method_47404(class_2561.method_43470("A BossClient world"));
        motdField.method_1852(motdText);
        // Attached/focusable only in the pending state (decided per-frame in updateWidgetVisibility).
        fieldsAttached = false;
        // The viewport may have shrunk in this pass, so the stored scroll is pulled back inside
        // the new range.
        clampScroll();
    }

    /**
     * Any exception or null state from the manager is reported as STOPPED, so drawing never fails
     * because of the manager.
     */
    private LanHostManager.HostState hostState() {
        try {
            LanHostManager.HostState state = LanHostManager.getState();
            return state == null ? LanHostManager.HostState.STOPPED : state;
        } catch (Throwable ignored) {
            return LanHostManager.HostState.STOPPED;
        }
    }

    private boolean isHostRunning() {
        try {
            return LanHostManager.isHosting();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Prefers this screen's field_22787 and falls back to the static method_1551; true only when a
     * client exists and its method_1576 result is non-null, and any exception counts as false.
     * This gates Start Hosting and the hints.
     */
    private boolean hasWorld() {
        try {
            class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
            return client != null && client.method_1576() != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Total pixel height of all player rows; a failed lookup, including a null list whose size
     * call throws inside the try, counts as zero players.
     */
    private int contentHeight() {
        int players = 0;
        try {
            players = LanHostManager.getPlayerNames().size();
        } catch (Throwable ignored) {
        }
        return players * rowHeight;
    }

    private int viewportHeight() {
        return Math.max(0, listBottom - listTop);
    }

    /**
     * Keeps both the target and the animated offset within 0..max, where max is content minus
     * viewport: 5 players give 130 px, and with a 100 px viewport the offset may range from 0 to
     * 30.
     */
    private void clampScroll() {
        int max = Math.max(0, contentHeight() - viewportHeight());
        if (scrollOffset > max) {
            scrollOffset = max;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (animatedScroll > max) {
            animatedScroll = max;
        }
        if (animatedScroll < 0) {
            animatedScroll = 0;
        }
    }

    /**
     * Seconds since the previous frame, capped at 0.1 so a stall such as a 500 ms hitch advances
     * every animation as if only 100 ms had passed; the first frame uses 0.016.
     */
    private float frameDelta() {
        long now = System.currentTimeMillis();
        float delta = lastFrameTime == 0L ? 0.016f : Math.min(0.1f, (now - lastFrameTime) / 1000.0f);
        lastFrameTime = now;
        return delta;
    }

    private static float clamp01(float value) {
        return value < 0f ? 0f : (value > 1f ? 1f : value);
    }

    /**
     * Fast start, slow finish: t = 0.5 gives 1 - 0.5^3 = 0.875.
     */
    private static float easeOutCubic(float t) {
        float f = 1f - t;
        return 1f - f * f * f;
    }

    // Smooth hover blend, keyed per control.
    private float animateToggle(String key, boolean hovered, float delta) {
        if (!animationsEnabled) {
            float snap = hovered ? 1f : 0f;
            toggleStates.put(key, snap);
            return snap;
        }
        float current = toggleStates.getOrDefault(key, 0f);
        float next = current + ((hovered ? 1f : 0f) - current) * Math.min(1f, delta * 12f);
        toggleStates.put(key, next);
        return next;
    }

    // Toggle blend used by the Cheats switch; starts at the current state.
    private float animateToggleSlow(String key, boolean on, float delta) {
        if (!animationsEnabled) {
            float snap = on ? 1f : 0f;
            slowToggleStates.put(key, snap);
            return snap;
        }
        float current = slowToggleStates.getOrDefault(key, on ? 1f : 0f);
        float next = current + ((on ? 1f : 0f) - current) * Math.min(1f, delta * 14f);
        slowToggleStates.put(key, next);
        return next;
    }

    // Frame-rate independent approach toward a target (0..1), with snap-to-end.
    private float smoothApproach(float value, float target, float speed) {
        if (!animationsEnabled) {
            return target;
        }
        float next = value + (target - value) * Math.min(1f, deltaSeconds * speed);
        if (Math.abs(target - next) < 0.004f) {
            next = target;
        }
        return next;
    }

    /**
     * Skips the alpha scaling when the panel is fully shown.
     */
    private int fadeColor(int color) {
        return globalAlpha >= 0.999f ? color : ColorUtils.scaleAlpha(color, globalAlpha);
    }

    /**
     * Multiplies the panel fade by a per-element factor and clamps the product, so an element at
     * factor 0.5 is drawn at half alpha while the panel is fully visible.
     */
    private int fadeColorBy(int color, float factor) {
        float alpha = clamp01(globalAlpha * factor);
        return alpha >= 0.999f ? color : ColorUtils.scaleAlpha(color, alpha);
    }

    /**
     * Reads the live box text when a box exists. Trimmed decimal numbers from 1 to 65535 are kept,
     * so " 8080 " gives 8080; anything else, such as "70000", "abc" or an empty box, becomes
     * 25565.
     */
    private int parsePort() {
        String s = portField != null ? portField.method_1882() : portText;
        if (s == null) {
            return 25565;
        }
        s = s.trim();
        try {
            int port = Integer.parseInt(s);
            return (port < 1 || port > 65535) ? 25565 : port;
        } catch (NumberFormatException ignored) {
            return 25565;
        }
    }

    /**
     * Does nothing without a loaded world. saveFields runs first so the rebuild triggered below
     * seeds the new boxes with what was typed. The MOTD is trimmed and null becomes empty. An
     * exception from LanHostManager.startHosting is swallowed, and the screen shows whatever state
     * the manager reports on later frames.
     */
    private void startHosting() {
        if (!hasWorld()) {
            return;
        }
        saveFields();
        // Port, game mode, cheats and MOTD are handed to the host manager here.
        int port = parsePort();
        String motd = motdField != null ? motdField.method_1882() : motdText;
        try {
            LanHostManager.startHosting(port, gameMode, cheatsEnabled, motd == null ? "" : motd.trim());
        } catch (Throwable ignored) {
        }
        // Rebuild so the layout follows the new hosting state.
        if (this.field_22787 != null) {
            method_41843();
        }
    }

    /**
     * Exceptions from the manager are swallowed here as well; the rebuild still runs, so the
     * layout follows the state the manager reports.
     */
    private void stopHosting() {
        try {
            LanHostManager.stopHosting();
        } catch (Throwable ignored) {
        }
        if (this.field_22787 != null) {
            method_41843();
        }
    }

    /**
     * An empty value does nothing at all: nothing is copied and no confirmation shows. Otherwise
     * the value goes through field_1774.method_1455 when available, and the button id is marked
     * for 1200 ms even if that step threw.
     */
    private void copyAndFlash(int buttonId, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        try {
            class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
            if (client != null && client.field_1774 != null) {
                client.field_1774.method_1455(value);
            }
        } catch (Throwable ignored) {
        }
        copiedButtonId = buttonId;
        copiedUntil = System.currentTimeMillis() + 1200L;
    }

    /**
     * Rotates field_9215, field_9220, field_9216 and back, which gameModeName labels Survival,
     * Creative and Adventure; any other value restarts at field_9215.
     */
    private void cycleGameMode() {
        if (gameMode == class_1934.field_9215) {
            gameMode = class_1934.field_9220;
        } else if (gameMode == class_1934.field_9220) {
            gameMode = class_1934.field_9216;
        } else {
            gameMode = class_1934.field_9215;
        }
    }

    /**
     * Copies the current box text back into the string fields; called before hosting starts so the
     * values survive the rebuild that follows.
     */
    private void saveFields() {
        if (portField != null) {
            portText = portField.method_1882();
        }
        if (motdField != null) {
            motdText = motdField.method_1882();
        }
    }

    private String gameModeName() {
        if (gameMode == class_1934.field_9220) {
            return "Creative";
        }
        if (gameMode == class_1934.field_9216) {
            return "Adventure";
        }
        return "Survival";
    }

    /**
     * Checks run in priority order. While the open or close fade is below 0.98 every click is
     * consumed so nothing reacts mid-animation; attached widgets handled by the superclass come
     * next; then only button 0 continues, through the edit boxes, the primary button, the copy
     * buttons, the mode and cheats controls and finally Back.
     */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        // Disable interaction while the open/close fade is still in flight.
        if (animationsEnabled && panelAlpha < 0.98f) {
            return true;
        }
        if (super.method_25402(click, doubleClick)) {
            return true;
        }
        if (button != 0) {
            return false;
        }

        // The two server EditBoxes focus on click and unfocus the other.
        if (fieldsAttached && portBox != null && portField != null && portBox.contains(mouseX, mouseY)) {
            this.method_25395(portField);
            portField.method_25365(true);
            if (motdField != null) {
                motdField.method_25365(false);
            }
            return true;
        }
        if (fieldsAttached && motdBox != null && motdField != null && motdBox.contains(mouseX, mouseY)) {
            this.method_25395(motdField);
            motdField.method_25365(true);
            if (portField != null) {
                portField.method_25365(false);
            }
            return true;
        }

        // Decides by the live isHostRunning value rather than the frame's snapshot; with no world
        // and no running host, the click is consumed but starts nothing.
        if (startButton != null && startButton.contains(mouseX, mouseY)) {
            clickFlash = 1f; // press bloom on the Start/Stop button
            if (isHostRunning()) {
                stopHosting();
            } else if (hasWorld()) {
                startHosting();
            }
            return true;
        }
        // These boxes exist only when the row drew an active copy button in the latest frame, so a
        // click during resolving or connecting falls through.
        if (copyPublicButton != null && copyPublicButton.contains(mouseX, mouseY)) {
            copyAndFlash(0, orEmpty(getPublicAddress()));
            return true;
        }
        if (copyLanButton != null && copyLanButton.contains(mouseX, mouseY)) {
            copyAndFlash(1, orEmpty(getLanAddress()));
            return true;
        }
        if (gameModeButton != null && gameModeButton.contains(mouseX, mouseY)) {
            cycleGameMode();
            return true;
        }
        if (cheatsButton != null && cheatsButton.contains(mouseX, mouseY)) {
            cheatsEnabled = !cheatsEnabled;
            return true;
        }

        // Tests the Back button at its resting position from the layout, not at the hover-lifted
        // position where it is drawn.
        if (isInside(mouseX, mouseY, backX, backBottom, sideButtonWidth, buttonHeight)) {
            beginClose();
            return true;
        }

        return false;
    }

    /**
     * Input during the open or close fade is consumed. A negative verticalAmount increases the
     * offset, so -1 scrolls down by 39 px. The event is claimed only when the offset actually
     * moved, so at either end it falls through to the superclass.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (animationsEnabled && panelAlpha < 0.98f) {
            return true;
        }
        // Wheel scrolling of the player list, clamped to the content height.
        if (isInside(mouseX, mouseY, panelX, listTop, panelWidth, Math.max(0, listBottom - listTop))) {
            if (contentHeight() > viewportHeight()) {
                int old = scrollOffset;
                scrollOffset -= (int) (verticalAmount * scrollStep);
                clampScroll();
                if (scrollOffset != old) {
                    return true;
                }
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Only marks the close; method_25394 fades the panel toward 0 and calls closeToParent once
     * panelAlpha reaches 0.02.
     */
    public void beginClose() {
        closing = true;
    }

    /**
     * The closed guard keeps method_1507 from being called twice if another frame renders before
     * the screen changes.
     */
    private void closeToParent() {
        if (closed) {
            return;
        }
        closed = true;
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parentScreen);
        }
    }

    /**
     * Exceptions become an empty string; a null result is passed through, and the callers wrap it
     * with orEmpty.
     */
    private String getPublicAddress() {
        try {
            return LanHostManager.getRelayPublicAddress();
        } catch (Throwable ignored) {
            return "";
        }
    }

    private String getLanAddress() {
        try {
            return LanHostManager.getLanAddress();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Exceptions and null both map to OFF, so the relay section always has a state to switch on.
     */
    private TunnelClient.TunnelState getRelayState() {
        try {
            TunnelClient.TunnelState state = LanHostManager.getRelayState();
            return state == null ? TunnelClient.TunnelState.OFF : state;
        } catch (Throwable ignored) {
            return TunnelClient.TunnelState.OFF;
        }
    }

    private String getRelayError() {
        try {
            return orEmpty(LanHostManager.getRelayError());
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Exceptions become an empty string; the status line wraps the result with orEmpty before
     * checking it.
     */
    private String getHostError() {
        try {
            return LanHostManager.getLastError();
        } catch (Throwable ignored) {
            return "";
        }
    }

    // ---------------------------------------------------------------------
    //  Theming & small drawing helpers
    // ---------------------------------------------------------------------

    private void updateTheme() {
        if (SettingsModule.isActive()) {
            int seed = SettingsModule.getMenuColor();
            float saturationScale = SettingsModule.getIntensity();
            float[] hsv = ColorUtils.rgbToHsv(seed & 0xFFFFFF);
            float hue = hsv[0];
            float sat = Math.min(1f, hsv[1] * saturationScale);
            panelColor = ColorUtils.hsvToArgb(hue, sat, 0.11f, 242);
            borderColor = 0xFF000000 | ColorUtils.hsvToRgb(hue, sat, 0.13f);
            buttonColor = 0xFF000000 | ColorUtils.hsvToRgb(hue, sat, 0.15f);
            buttonHoverColor = 0xFF000000 | ColorUtils.hsvToRgb(hue, sat, 0.20f);
            trackColor = 0xFF000000 | ColorUtils.hsvToRgb(hue, sat, 0.28f);
            textColor = 0xFFEDEDED;
            mutedTextColor = 0xFF9AA0AA;
            darkTextColor = 0xFF14141A;
            accentColor = 0xFF000000 | (seed & 0xFFFFFF);
            secondaryAccent = accentColor;
            useGradient = false;
        } else {
            panelColor = 0xF21A1A1C;
            borderColor = 0xFF202023;
            buttonColor = 0xFF242427;
            buttonHoverColor = 0xFF2C2C30;
            trackColor = 0xFF3A3A3E;
            textColor = 0xFFDADADA;
            mutedTextColor = 0xFF8C8C90;
            darkTextColor = 0xFF161617;
            accentColor = ThemeColors.getPrimaryColor();
            useGradient = ThemeColors.isGradientStyle();
            secondaryAccent = useGradient ? ThemeColors.getSecondaryColor() : accentColor;
        }
    }

    /**
     * With gradients on, the fill runs from accentColor to secondaryAccent; mix scales the alpha
     * of both ends.
     */
    private void drawTintedBox(class_332 graphics, int x, int y, int width, int height, int radius, float mix) {
        if (useGradient) {
            RenderUtil.fillRoundedGradient(graphics, x, y, width, height, radius,
                    fadeColorBy(accentColor, mix), fadeColorBy(secondaryAccent, mix));
        } else {
            RenderUtil.fillRoundedRect(graphics, x, y, width, height, radius, fadeColorBy(accentColor, mix));
        }
    }

    // Accent halo; no-op when glows are off.
    private void drawGlow(class_332 graphics, int x, int y, int width, int height, int radius, int strengthAlpha) {
        if (ModSettings.isGlowEnabled() && strengthAlpha > 0) {
            RenderUtil.drawGlow(graphics, x, y, width, height, radius, accentColor & 0x00FFFFFF, strengthAlpha);
        }
    }

    /**
     * Same as the overload above, but glowing in an explicit colour such as the Stop button's red.
     */
    private void drawGlow(class_332 graphics, int x, int y, int width, int height, int radius, int rgb, int strengthAlpha) {
        if (ModSettings.isGlowEnabled() && strengthAlpha > 0) {
            RenderUtil.drawGlow(graphics, x, y, width, height, radius, rgb & 0x00FFFFFF, strengthAlpha);
        }
    }

    // Pick a legible text color on the accent fill (luminance contrast).
    private int contrastText() {
        // Weighs the channels with the 0.299, 0.587 and 0.114 luma factors: a white accent scores
        // 1.0 and gets darkTextColor, a mid grey of 128 per channel scores about 0.50 and gets
        // white text.
        int r = (accentColor >> 16) & 0xFF;
        int g = (accentColor >> 8) & 0xFF;
        int b = accentColor & 0xFF;
        float luminance = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
        return luminance > 0.6f ? darkTextColor : 0xFFFFFFFF;
    }

    // Accent toned toward white by hoverMix.
    private int hoverTint(float hoverMix) {
        // At full hover the accent moves 14 percent of the way toward white; hoverTint(0f) is the
        // plain accent.
        return ColorUtils.lerpColor(accentColor, 0xFFFFFFFF, 0.14f * clamp01(hoverMix));
    }

    // ---------------------------------------------------------------------
    //  Rendering
    // ---------------------------------------------------------------------

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        updateTheme();

        // --- per-frame timing + global enter/exit transform ---
        float dt = frameDelta();
        deltaSeconds = dt;
        animationsEnabled = ModSettings.isAnimationsEnabled();
        float panelTarget = closing ? 0f : 1f;
        if (animationsEnabled) {
            // Approaches the target at rate 16; at 16 ms per frame each step covers about a
            // quarter of the remaining distance, snapping once within 0.004.
            panelAlpha += (panelTarget - panelAlpha) * Math.min(1f, dt * 16f);
            if (Math.abs(panelTarget - panelAlpha) < 0.004f) {
                panelAlpha = panelTarget;
            }
        } else {
            panelAlpha = panelTarget;
        }
        // Returns before the matrix push below, so the push and pop stay balanced on the frame
        // that leaves the screen.
        if (closing && panelAlpha <= 0.02f) {
            closeToParent();
            return;
        }
        if (animationsEnabled) {
            // pulsePhase completes a cycle every 1 / 0.6, about 1.67 s; pulsePhaseSlow, despite
            // its name, advances faster, about 1.11 s per cycle.
            pulsePhase = (pulsePhase + dt * 0.6f) % 1f;      // status pill pulse
            pulsePhaseSlow = (pulsePhaseSlow + dt * 0.9f) % 1f; // join-address dots / connecting
        }
        // The press bloom loses min(1, dt * 10) of its value each frame, about 16 percent at 16
        // ms, and is zeroed below 0.003 so it ends.
        clickFlash = animationsEnabled
                ? Math.max(0f, clickFlash - clickFlash * Math.min(1f, dt * 10f))
                : 0f;
        if (clickFlash < 0.003f) {
            clickFlash = 0f;
        }

        // State-change cross-fades: restart a 0->1 fade when running/relay flips, then
        // ease the blend toward 1. The host state is snapshotted once for the whole frame.
        LanHostManager.HostState state = hostState();
        boolean hostRunning = isHostRunning();
        TunnelClient.TunnelState relayState = getRelayState();
        int runningOrdinal = hostRunning ? 1 : 0;
        // On the first frame the current state is only recorded, so the screen does not open with
        // a cross-fade.
        if (lastRunning == -1) {
            lastRunning = runningOrdinal;
            runningFade = 1f;
        } else if (runningOrdinal != lastRunning) {
            lastRunning = runningOrdinal;
            runningFade = 0f;
        }
        runningFade = smoothApproach(runningFade, 1f, 8f);
        int relayOrdinal = relayState.ordinal();
        if (lastRelayOrdinal == -1) {
            lastRelayOrdinal = relayOrdinal;
            relayFade = 1f;
        } else if (relayOrdinal != lastRelayOrdinal) {
            lastRelayOrdinal = relayOrdinal;
            relayFade = 0f;
        }
        relayFade = smoothApproach(relayFade, 1f, 8f);
        // The confirmation ends by wall-clock time, and copiedFade eases toward 1 or 0 at rate 10
        // so the button blends into and out of the tip.
        boolean copiedActive = copiedButtonId >= 0 && System.currentTimeMillis() < copiedUntil;
        copiedFade = smoothApproach(copiedFade, copiedActive ? 1f : 0f, 10f);
        if (animationsEnabled) {
            // Rate 22 keeps the wheel glide short; it snaps within half a pixel so the rendered
            // offset settles on the exact integer target.
            animatedScroll += (scrollOffset - animatedScroll) * Math.min(1f, dt * 22f);
            if (Math.abs(scrollOffset - animatedScroll) < 0.5f) {
                animatedScroll = scrollOffset;
            }
        } else {
            animatedScroll = scrollOffset;
        }

        // Only the section drawn this frame sets these again, so after a state swap the other
        // section's buttons stop accepting clicks.
        copyPublicButton = null;
        copyLanButton = null;
        gameModeButton = null;
        cheatsButton = null;

        // Pop-in easing: scale + slight downward drift + fade.
        float eased = animationsEnabled ? easeOutCubic(panelAlpha) : 1f;
        // At panelAlpha 0.5 the eased value is 0.875, giving scale 0.99, globalAlpha 0.575 and a
        // 1.25 px downward offset; the 0.15 floor keeps the panel faintly visible during its first
        // frames.
        float scale = animationsEnabled ? 0.92f + 0.08f * eased : 1f;
        globalAlpha = animationsEnabled ? clamp01(0.15f + 0.85f * panelAlpha) : 1f;
        float slideY = animationsEnabled ? (1f - eased) * 10f : 0f;
        int pivotX = panelX + panelWidth / 2;
        int pivotY = panelY + panelHeight / 2;
        // Scales around the panel centre so it grows in place. Hit regions use unscaled
        // coordinates, which match what is drawn only at scale 1, and clicks are blocked until the
        // panel alpha reaches 0.98.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(pivotX, pivotY);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51448().translate(-pivotX, -pivotY);
        if (slideY != 0f) {
            graphics.method_51448().translate(0, slideY);
        }

        // Panel with a drop shadow.
        RenderUtil.drawShadow(graphics, panelX, panelY, panelWidth, panelHeight, 10, 10, (int) (150 * globalAlpha));
        RenderUtil.fillRoundedRect(graphics, panelX, panelY, panelWidth, panelHeight, 10, fadeColor(panelColor));
        // Header band, a faint top highlight and the panel outlines.
        final int headH = headerHeight + innerPadding; // 40
        // The header band is a rounded strip for the top corners plus a square fill from 10 px
        // down to the band's bottom, so only the panel's top corners come out rounded.
        RenderUtil.fillRoundedRect(graphics, panelX, panelY, panelWidth, 20, 10, fadeColor(borderColor));
        RenderUtil.fillRect(graphics, panelX, panelY + 10, panelWidth, headH - 10, fadeColor(borderColor));
        RenderUtil.fillGradientRect(graphics, panelX, panelY, panelWidth, headH, fadeColor(0x14FFFFFF), 0);
        RenderUtil.drawRoundedBorder(graphics, panelX, panelY, panelWidth, panelHeight, 10, fadeColor(shadowColor));
        RenderUtil.drawRoundedBorder(graphics, panelX, panelY, panelWidth, panelHeight, 10, fadeColor(ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0x22)));

        // Header: scaled title + status pill.
        int titleH = (int) (RenderUtil.getFontHeight() * 1.3f);
        // The title is drawn at 1.3 times size and centered vertically within the header band.
        int titleY = panelY + innerPadding + (headerHeight - titleH) / 2;
        RenderUtil.pushScaled(graphics, contentX, titleY, 1.3f);
        RenderUtil.drawText(graphics, "Host a Server", 0, 0, fadeColor(textColor), false);
        RenderUtil.popScaled(graphics);
        drawStatusBadge(graphics, state, hostRunning);

        // Accent divider under the header bar, backed by a faint inner shadow.
        int dividerY = panelY + innerPadding + headerHeight;
        drawGlow(graphics, contentX, dividerY, contentWidth, 1, 1, (int) (22 * globalAlpha));
        if (useGradient) {
            RenderUtil.fillHorizontalGradient(graphics, contentX, dividerY, contentWidth, 1,
                    fadeColor(ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0x18)),
                    fadeColor(ColorUtils.withAlphaChannel(secondaryAccent & 0x00FFFFFF, 0x18)));
        } else {
            RenderUtil.fillRect(graphics, contentX, dividerY, contentWidth, 1, fadeColor(ColorUtils.withAlphaChannel(textColor & 0x00FFFFFF, 0x18)));
        }
        RenderUtil.fillGradientRect(graphics, contentX, dividerY + 1, contentWidth, 6,
                fadeColor(0x44000000), 0);

        // Status line under the header.
        int statusY = dividerY + 8;
        String statusText;
        int statusColor;
        // Priority runs error, then no world, then starting, then running, then idle, so an error
        // message is shown even without a loaded world.
        if (state == LanHostManager.HostState.ERROR) {
            String reason = orEmpty(getHostError());
            statusText = reason.isEmpty() ? "Something went wrong while hosting." : reason;
            statusColor = errorColor;
        } else if (!hasWorld()) {
            statusText = "Load a singleplayer world to host";
            statusColor = mutedTextColor;
        } else if (state == LanHostManager.HostState.STARTING) {
            statusText = "Opening your world to LAN\u2026";
            statusColor = startingColor;
        } else if (hostRunning) {
            statusText = "Your world is open \u2014 share an address below.";
            statusColor = mutedTextColor;
        } else {
            statusText = "Open your world so friends can join.";
            statusColor = mutedTextColor;
        }
        int statusHash = statusText.hashCode();
        if (!statusInitialized) {
            statusInitialized = true;
            lastStatusHash = statusHash;
            statusFade = 1f;
        } else if (statusHash != lastStatusHash) {
            lastStatusHash = statusHash;
            statusFade = 0f;
        }
        statusFade = smoothApproach(statusFade, 1f, 10f);
        // During a text change the new line starts at 35 percent strength and rises to full as
        // statusFade reaches 1.
        RenderUtil.drawText(graphics, truncate(statusText, contentWidth), contentX, statusY,
                fadeColorBy(statusColor, 0.35f + 0.65f * statusFade), false);

        // Primary Start / Stop button.
        drawHostButton(graphics, hostRunning, mouseX, mouseY);

        // Join addresses and players while hosting, server settings otherwise.
        int belowY = sectionY + primaryButtonHeight + smallGap;
        if (hostRunning) {
            drawRelaySection(graphics, belowY, mouseX, mouseY, relayState);
        } else {
            drawServerSettings(graphics, belowY, mouseX, mouseY, state);
        }

        // Back button.
        float backHover = animateToggle("back",
                isReady() && isInside(mouseX, mouseY, backX, backBottom, sideButtonWidth, buttonHeight),
                deltaSeconds);
        int backLift = Math.round(backHover * 1f);
        int backDraw = backBottom - backLift;
        RenderUtil.fillRoundedRect(graphics, backX, backDraw, sideButtonWidth, buttonHeight, smallCornerRadius,
                fadeColor(ColorUtils.lerpColor(buttonColor, buttonHoverColor, backHover)));
        RenderUtil.drawRoundedBorder(graphics, backX, backDraw, sideButtonWidth, buttonHeight, smallCornerRadius,
                fadeColor(ColorUtils.lerpColor(shadowColor, ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0x66), backHover)));
        RenderUtil.drawCenteredText(graphics, "Back", backX + sideButtonWidth / 2,
                backDraw + (buttonHeight - RenderUtil.getFontHeight()) / 2, fadeColor(textColor), false);
        // The attached port and MOTD fields.
        super.method_25394(graphics, mouseX, mouseY, delta);

        graphics.method_51448().popMatrix();
        // Runs after drawing, so the edit boxes first show one frame after their conditions hold.
        updateWidgetVisibility(state, hostRunning);
    }

    // Input is ignored until the open animation has settled.
    private boolean isReady() {
        // With animations off the screen is always ready; otherwise input waits until panelAlpha
        // reaches 0.98.
        return !animationsEnabled || panelAlpha >= 0.98f;
    }

    // Attach the two server EditBoxes only while the setup form is shown and settled,
    // and detach them otherwise so they take no keyboard focus.
    private void updateWidgetVisibility(LanHostManager.HostState state, boolean hostRunning) {
        // The boxes show only on the settled setup form: not hosting, not starting, and after the
        // form's fade-in has passed 0.98. On a change, both are added or removed together and the
        // flag records which way.
        boolean showFields = isReady() && !hostRunning
                && state != LanHostManager.HostState.STARTING
                && runningFade >= 0.98f
                && portField != null && motdField != null;
        if (showFields && !fieldsAttached) {
            this.method_37063(portField);
            this.method_37063(motdField);
            method_48265(portField);
            fieldsAttached = true;
        } else if (!showFields && fieldsAttached) {
            // Once detached, the fields take no keys or clicks. The click handlers also check
            // fieldsAttached.
            this.method_37066(portField);
            this.method_37066(motdField);
            fieldsAttached = false;
        }
    }

    /**
     * Returns the dot colour drawn last frame, which becomes the start colour of a new pill fade.
     */
    private int getStatusColor() {
        return pillColor;
    }

    // Animated badge pill: label + tint crossfade when the host state changes.
    private void drawStatusBadge(class_332 graphics, LanHostManager.HostState state, boolean running) {
        // A running host shows Hosting even if the state says otherwise, unless the state is
        // ERROR. The pill is sized from its label: a label 40 px wide gives 6 + 6 + 40 + 12 = 64
        // px, right-aligned to the content edge.
        int target;
        String label;
        if (state == LanHostManager.HostState.ERROR) {
            target = errorColor;
            label = "Error";
        } else if (running || state == LanHostManager.HostState.HOSTING) {
            target = hostingColor;
            label = "Hosting";
        } else if (state == LanHostManager.HostState.STARTING) {
            target = startingColor;
            label = "Starting\u2026";
        } else {
            target = stoppedColor;
            label = "Stopped";
        }

        int lineHeight = RenderUtil.getFontHeight();
        int headerTextY = panelY + innerPadding + (headerHeight - lineHeight) / 2;
        int dotRadius = 3;
        int textWidth = RenderUtil.getTextWidth(label);
        int badgeRight = panelX + panelWidth - sidePadding;
        int padX = 6;
        int pillHeight = lineHeight + 6;
        int pillWidth = dotRadius * 2 + 6 + textWidth + padX * 2;
        int pillX = badgeRight - pillWidth;
        int pillY = panelY + innerPadding + (headerHeight - pillHeight) / 2;

        RenderUtil.fillRoundedRect(graphics, pillX, pillY, pillWidth, pillHeight, pillHeight / 2,
                fadeColor(ColorUtils.withAlphaChannel(0xFFFFFF, 0x10)));
        RenderUtil.drawRoundedBorder(graphics, pillX, pillY, pillWidth, pillHeight, pillHeight / 2,
                fadeColor(shadowColor));

        int dotX = pillX + padX + dotRadius;
        int centerY = headerTextY + lineHeight / 2;

        // Tint + glow dot crossfade so a state change glides.
        if (targetPillColor != target) {
            fromPillColor = getStatusColor();
            targetPillColor = target;
            pillFade = 0f;
        }
        pillFade = smoothApproach(pillFade, 1f, 14f);
        int dotColor = ColorUtils.lerpColor(fromPillColor, targetPillColor, pillFade);
        pillColor = dotColor;
        // Only the hosting and starting colours pulse. pulse swings 0..1 along a sine; with
        // animations off it stays at 0.5, so the halo is drawn still rather than disappearing.
        boolean pulses = targetPillColor == hostingColor || targetPillColor == startingColor;
        float p = targetPillColor == startingColor ? pulsePhaseSlow : pulsePhase;
        float pulse = animationsEnabled && pulses
                ? 0.5f + 0.5f * (float) Math.sin(p * Math.PI * 2.0) : 0.5f;
        if (pulses) {
            // The halo radius grows from 4 to 6 px as the pulse rises while its alpha falls from
            // 50 to 0, so it reads as an expanding ring.
            RenderUtil.fillCircle(graphics, dotX, centerY, dotRadius + 1 + Math.round(pulse * 2f),
                    fadeColor(ColorUtils.withAlphaChannel(dotColor & 0x00FFFFFF, (int) (50 * (1f - pulse)))));
            drawGlow(graphics, dotX - dotRadius, centerY - dotRadius, dotRadius * 2, dotRadius * 2, dotRadius,
                    dotColor & 0x00FFFFFF, (int) ((45f + 35f * pulse) * globalAlpha));
        }
        RenderUtil.fillCircle(graphics, dotX, centerY, dotRadius, fadeColor(dotColor));

        RenderUtil.drawText(graphics, label, dotX + dotRadius + 6, headerTextY, fadeColor(mutedTextColor), false);
    }

    // One unified primary row: big Start/Stop button with hover lift, click press
    // and a flat, faint disabled state.
    private void drawHostButton(class_332 graphics, boolean running, int mouseX, int mouseY) {
        // Rebuilt every frame at the resting position, so the hit area ignores hover lift and
        // press offset. The button is enabled while hosting, to allow Stop, or when a world is
        // loaded.
        startButton = new HitBox(contentX, sectionY, contentWidth, primaryButtonHeight);
        boolean enabled = running || hasWorld();
        float sHover = animateToggle("primary",
                enabled && isReady() && startButton.contains(mouseX, mouseY), deltaSeconds);
        // Press: a small downward offset that decays with the click flash.
        float press = clamp01(clickFlash);
        // depth + 8 equals primaryButtonHeight, 22 + 8 = 30, so the enabled fills cover the same
        // height as the disabled one.
        int depth = primaryButtonHeight - 8;
        int labelY = (primaryButtonHeight - RenderUtil.getFontHeight()) / 2;
        int lift = Math.round(sHover * 1.5f); // hover lift of up to 1.5px
        int px = contentX;
        // Full hover lifts by round(1.5) = 2 px while a fresh click pushes down by 1 px; the two
        // can cancel to a net 1 px lift.
        int py = sectionY - lift + Math.round(press * 1f);
        int pw = contentWidth;
        if (running) {
            if (sHover > 0.02f) { // drop shadow on hover
                RenderUtil.drawShadow(graphics, px, py + 2, pw, depth + 8, cornerRadius, 5,
                        (int) (60f * sHover * globalAlpha));
            }
            // The red stop fill lightens by up to 12 percent toward white at full hover.
            int fill = ColorUtils.lerpColor(errorColor, 0xFFFFFFFF, 0.12f * sHover);
            drawGlow(graphics, px, py, pw, depth + 8, cornerRadius, 0xED4245,
                    (int) ((20f + 16f * sHover) * globalAlpha));
            RenderUtil.fillRoundedRect(graphics, px, py, pw, depth + 8, cornerRadius, fadeColor(fill));
            RenderUtil.drawCenteredText(graphics, "Stop Hosting", px + pw / 2,
                    py + labelY, fadeColor(0xFFFFFFFF), false);
        } else if (enabled) {
            if (sHover > 0.02f) { // drop shadow under the primary button on hover
                RenderUtil.drawShadow(graphics, px, py + 2, pw, depth + 8, cornerRadius, 5,
                        (int) (60f * sHover * globalAlpha));
            }
            drawGlow(graphics, px, py, pw, depth + 8, cornerRadius,
                    (int) ((22f + 18f * sHover) * globalAlpha));
            drawTintedBox(graphics, px, py, pw, depth + 8, cornerRadius, 1f);
            // Hover: a subtle white lift over the accent fill.
            if (sHover > 0.02f) {
                RenderUtil.fillRoundedRect(graphics, px, py, pw, depth + 8, cornerRadius,
                        fadeColor(ColorUtils.withAlphaChannel(0xFFFFFF, (int) (36 * sHover))));
            }
            RenderUtil.drawCenteredText(graphics, "Start Hosting", px + pw / 2,
                    py + labelY, fadeColor(contrastText()), false);
        } else {
            // Disabled while no singleplayer world is loaded -- a faint fill and outline.
            RenderUtil.fillRoundedRect(graphics, contentX, sectionY, contentWidth, primaryButtonHeight,
                    cornerRadius, fadeColor(ColorUtils.withAlphaChannel(0xFFFFFF, 0x12)));
            RenderUtil.drawRoundedBorder(graphics, contentX, sectionY, contentWidth, primaryButtonHeight,
                    cornerRadius, fadeColor(shadowColor));
            RenderUtil.drawCenteredText(graphics, "Start Hosting", contentX + contentWidth / 2,
                    sectionY + labelY, fadeColor(ColorUtils.withAlphaChannel(textColor & 0xFFFFFF, 0x55)), false);
        }
    }

    // Pending-state settings: port field + Cheats switch, Game Mode toggle and MOTD field.
    // Hosting itself starts via the primary button.
    private void drawServerSettings(class_332 graphics, int startY, int mouseX, int mouseY, LanHostManager.HostState state) {
        // Must stay in step with method_25426: rows start sectionHeight + innerGap below startY
        // and step a field height plus tightGap, so the frames drawn here surround the edit boxes
        // placed there.
        final int fx = contentX + 64;
        final int fw = contentWidth - 64;
        final int lineHeight = RenderUtil.getFontHeight();
        // One composite alpha so the whole section fades in together after a state swap.
        float sectionMix = clamp01(runningFade);

        drawSectionHeader(graphics, "SERVER SETTINGS", startY, sectionMix);
        int sy = startY + sectionHeight + innerGap;

        // Row: Port (EditBox) + Cheats switch.
        RenderUtil.drawText(graphics, "Port", contentX, sy + (fieldHeight - lineHeight) / 2,
                fadeColorBy(mutedTextColor, sectionMix), false);
        int cheatsW = toggleWidth;
        int portW = Math.max(20, fw - cheatsW - 8);
        RenderUtil.fillRoundedRect(graphics, fx, sy, portW, fieldHeight,
                smallCornerRadius - 1, fadeColorBy(separatorColor, sectionMix));
        RenderUtil.drawRoundedBorder(graphics, fx, sy, portW, fieldHeight,
                smallCornerRadius - 1, fadeColorBy(shadowColor, sectionMix));

        // Sits right of the port frame with the same 8 px gap the layout left when sizing portBox.
        cheatsButton = new HitBox(fx + portW + 8, sy, cheatsW, fieldHeight);
        drawSwitchButton(graphics, cheatsButton, "Cheats: " + (cheatsEnabled ? "On" : "Off"),
                "cheats", cheatsEnabled, mouseX, mouseY, sectionMix);
        sy += fieldHeight + tightGap;

        // Row: Game Mode.
        RenderUtil.drawText(graphics, "Mode", contentX, sy + (fieldHeight - lineHeight) / 2,
                fadeColorBy(mutedTextColor, sectionMix), false);
        gameModeButton = new HitBox(fx, sy, cheatsW, fieldHeight);
        drawButton(graphics, gameModeButton, gameModeName(), "gm", mouseX, mouseY, sectionMix);
        sy += fieldHeight + tightGap;

        // Row: MOTD.
        RenderUtil.drawText(graphics, "MOTD", contentX, sy + (fieldHeight - lineHeight) / 2,
                fadeColorBy(mutedTextColor, sectionMix), false);
        RenderUtil.fillRoundedRect(graphics, fx, sy, fw, fieldHeight,
                smallCornerRadius - 1, fadeColorBy(separatorColor, sectionMix));
        RenderUtil.drawRoundedBorder(graphics, fx, sy, fw, fieldHeight,
                smallCornerRadius - 1, fadeColorBy(shadowColor, sectionMix));
        sy += fieldHeight + smallGap;

        // With no world the hint switches to the starting colour to point at the missing step.
        String hint = hasWorld()
                ? "Friends don't need BossClient \u2014 any vanilla 1.21.11 can join."
                : "Load a singleplayer world, then start hosting.";
        RenderUtil.drawText(graphics, truncate(hint, contentWidth), contentX, sy,
                fadeColorBy(hasWorld() ? mutedTextColor : startingColor, sectionMix), false);
    }

    // Switch button: hover glow ring + accent wash, and a toggle sweep
    // (base bg -> full accent fill, label contrast color).
    private void drawSwitchButton(class_332 graphics, HitBox box, String label, String key, boolean on,
                                  int mouseX, int mouseY, float globalMix) {
        // tSwitch sweeps the fill from the hover-blended housing to the accent and the label to
        // the contrast colour; the outline fades out as tSwitch approaches 0.5 and is gone beyond
        // it, so the filled state has no border.
        float tSwitch = animateToggleSlow(key, on, deltaSeconds);
        boolean hovered = isReady() && box.contains(mouseX, mouseY);
        float hover = animateToggle(key + "Hover", hovered, deltaSeconds);
        int lineHeight = RenderUtil.getFontHeight();
        if (tSwitch > 0.02f) {
            drawGlow(graphics, box.left, box.top, box.width, box.height, smallCornerRadius - 1,
                    (int) (40f * tSwitch * globalAlpha));
        }
        int housing = ColorUtils.lerpColor(buttonColor, buttonHoverColor, hover);
        int housingHover = hoverTint(hover);
        int fill = ColorUtils.lerpColor(housing, housingHover, tSwitch);
        RenderUtil.fillRoundedRect(graphics, box.left, box.top, box.width, box.height,
                smallCornerRadius - 1, fadeColorBy(fill, globalMix));
        if (tSwitch < 0.5f) {
            RenderUtil.drawRoundedBorder(graphics, box.left, box.top, box.width, box.height, smallCornerRadius - 1,
                    fadeColorBy(ColorUtils.lerpColor(shadowColor, ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0x66), hover), globalMix * (1f - tSwitch * 2f)));
        }
        int labelColor = ColorUtils.lerpColor(textColor, contrastText(), tSwitch);
        RenderUtil.drawCenteredText(graphics, label, box.left + box.width / 2,
                box.top + (box.height - lineHeight) / 2, fadeColorBy(labelColor, globalMix), false);
    }

    private void drawButton(class_332 graphics, HitBox box, String label, String key,
                            int mouseX, int mouseY, float globalMix) {
        // The accent border strengthens from alpha 0x22 to 0x66 as hover rises.
        float hover = animateToggle(key, isReady() && box.contains(mouseX, mouseY), deltaSeconds);
        int lineHeight = RenderUtil.getFontHeight();
        RenderUtil.fillRoundedRect(graphics, box.left, box.top, box.width, box.height, smallCornerRadius - 1,
                fadeColorBy(ColorUtils.lerpColor(buttonColor, buttonHoverColor, hover), globalMix));
        RenderUtil.drawRoundedBorder(graphics, box.left, box.top, box.width, box.height, smallCornerRadius - 1,
                fadeColorBy(ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, (int) (0x22 + 0x44 * hover)), globalMix));
        RenderUtil.drawCenteredText(graphics, label, box.left + box.width / 2,
                box.top + (box.height - lineHeight) / 2, fadeColorBy(textColor, globalMix), false);
    }

    // ---------------------------------------------------------------------
    //  Relay state
    // ---------------------------------------------------------------------

    private void drawRelaySection(class_332 graphics, int startY, int mouseX, int mouseY, TunnelClient.TunnelState relayState) {
        // One composite alpha for the freshly swapped-in card so it settles in at once.
        // Interactive rows fade this further.
        float sectionMix = clamp01(runningFade);

        // Rise into place on entry.
        int rise = Math.round((1f - easeOutCubic(sectionMix)) * 6f);
        // Freshly shown, the card starts 6 px low and eases up as runningFade approaches 1.
        startY += rise;

        String relay = orEmpty(getPublicAddress());
        int cursorY = drawSectionHeader(graphics, "JOIN ADDRESSES", startY, sectionMix);
        cursorY += innerGap;

        // The returned boxes are null when no copy button was drawn, which disables the matching
        // click branch.
        copyPublicButton = drawJoinRow(graphics, cursorY, mouseX, mouseY, relayState, relay, sectionMix);
        cursorY += rowHeight + tightGap;

        copyLanButton = drawAddressRow(graphics, "LAN", orEmpty(getLanAddress()), 1, cursorY, mouseX, mouseY, sectionMix);
        cursorY += rowHeight + tightGap;

        String note;
        int noteColor;
        boolean pending = false;
        // Relay error wins; otherwise a connecting relay or a still-empty address counts as
        // pending, and only then does the note pulse.
        if (relayState == TunnelClient.TunnelState.ERROR) {
            String reason = getRelayError();
            note = reason.isEmpty() ? "Couldn't reach the relay. Stop and Start to retry." : reason;
            noteColor = errorColor;
        } else if (relayState == TunnelClient.TunnelState.CONNECTING || relay.isEmpty()) {
            note = "Setting up your public relay address\u2026";
            noteColor = startingColor;
            pending = true;
        } else {
            note = "Friends don't need BossClient \u2014 any vanilla 1.21.11 joins the address above.";
            noteColor = hostingColor;
        }
        // The pending note breathes between 40 and 100 percent strength (0.7 plus or minus 0.3) on
        // the faster phase.
        float notePulse = animationsEnabled && pending
                ? 0.7f + 0.3f * (float) Math.sin(pulsePhaseSlow * Math.PI * 2.0) : 1f;
        RenderUtil.drawText(graphics, truncate(note, contentWidth), contentX, cursorY, fadeColorBy(noteColor, sectionMix * notePulse), false);
        cursorY += RenderUtil.getFontHeight() + smallGap;

        int maxPlayers;
        int connected;
        // Each count falls back to 0 on failure, and the total shown is never below the connected
        // count: 3 connected with a failed maximum reads "3/3".
        try {
            maxPlayers = LanHostManager.getMaxPlayers();
        } catch (Throwable ignored) {
            maxPlayers = 0;
        }
        try {
            connected = LanHostManager.getOnlinePlayers();
        } catch (Throwable ignored) {
            connected = 0;
        }
        drawSectionHeader(graphics, "PLAYERS  " + connected + "/" + Math.max(maxPlayers, connected), cursorY, sectionMix);
        // The list never starts above the layout's listTop, even when the rows above end higher.
        drawPlayerList(graphics, Math.max(listTop, cursorY + sectionHeight + innerGap), mouseX, mouseY, sectionMix);
    }

    // One address row: label + address + copy button.
    private HitBox drawJoinRow(class_332 graphics, int rowY, int mouseX, int mouseY, TunnelClient.TunnelState relayState, String relay, float sectionMix) {
        int rowL = contentX;
        int rowR = panelX + panelWidth - sidePadding;
        int rowW = rowR - rowL;
        RenderUtil.fillRoundedRect(graphics, rowL, rowY, rowW, rowHeight, smallCornerRadius, fadeColorBy(buttonColor, sectionMix));
        RenderUtil.drawRoundedBorder(graphics, rowL, rowY, rowW, rowHeight, smallCornerRadius, fadeColorBy(shadowColor, sectionMix));
        int lineHeight = RenderUtil.getFontHeight();
        int labelY = rowY + (rowHeight - lineHeight) / 2;

        int labelX = rowL + 8;
        String label = "Join Address";
        RenderUtil.drawText(graphics, label, labelX, labelY, fadeColorBy(mutedTextColor, sectionMix), false);

        int valueX = labelX + RenderUtil.getTextWidth(label) + labelGap;
        boolean relayError = relayState == TunnelClient.TunnelState.ERROR;
        // The address and its copy button are shown only when the address is non-empty and the
        // relay is neither failed nor connecting.
        boolean active = !relay.isEmpty() && !relayError && relayState != TunnelClient.TunnelState.CONNECTING;
        int btnX = rowR - 8 - copyButtonWidth;
        int btnY = rowY + (rowHeight - smallButtonHeight) / 2;

        // Value text cross-fades in when the relay state changes.
        float addrMix = clamp01(relayFade);
        if (active) {
            RenderUtil.drawText(graphics, truncate(relay, btnX - 8 - valueX), valueX, labelY, fadeColorBy(textColor, sectionMix * addrMix), false);
        } else if (relayError) {
            RenderUtil.drawText(graphics, truncate("Relay unavailable \u2014 press Stop, then Start again", rowR - 8 - valueX), valueX, labelY, fadeColorBy(errorColor, sectionMix * addrMix), false);
        } else {
            // Shows 0 to 3 trailing dots, stepping four times per cycle of the faster phase; with
            // animations off there are none.
            String dots = ".".repeat(Math.max(0, animationsEnabled ? (int) (pulsePhaseSlow * 4f) % 4 : 0));
            // Width from the value's start to the row's inner right edge, less 8 px for the
            // orbiting dot.
            int budget = (rowR - 8 - valueX) - 8; // reserve room for the dot
            // A small orbiting dot leads the connecting text.
            int dotX = valueX + 2;
            int dotY = labelY + lineHeight / 2;
            double dphase = pulsePhaseSlow * Math.PI * 2.0;
            // The dot circles a 2 px radius around its anchor, one lap per phase cycle.
            int dotOff = (int) Math.round(Math.cos(dphase) * 2.0);
            RenderUtil.fillCircle(graphics, dotX + dotOff, dotY + (int) Math.round(Math.sin(dphase) * 2.0),
                    1, fadeColorBy(startingColor, sectionMix * addrMix));
            // The text begins 8 px past valueX, clear of the dot's orbit.
            RenderUtil.drawText(graphics, truncate("Connecting to relay" + dots, budget),
                    valueX + 2 * 2 + 4, labelY, fadeColorBy(mutedTextColor, sectionMix * addrMix), false);
        }

        if (active) {
            return drawCopyButton(graphics, btnX, btnY, 0, mouseX, mouseY, sectionMix * addrMix);
        }
        return null;
    }

    // Copy button with hover blend, then an accent-filled "Copied!" label for ~1.2s after click.
    private HitBox drawCopyButton(class_332 graphics, int x, int y, int id, int mouseX, int mouseY, float globalMix) {
        int lineHeight = RenderUtil.getFontHeight();
        HitBox box = new HitBox(x, y, copyButtonWidth, smallButtonHeight);
        float hover = animateToggle(id == 0 ? "copyPub" : "copyLan",
                isReady() && box.contains(mouseX, mouseY), deltaSeconds);
        // The confirmation is chosen by id and time alone, and copiedMix scales the accent blend
        // so the fill, border and label move together.
        boolean copied = copiedButtonId == id && System.currentTimeMillis() < copiedUntil;
        // Blend toward the accent confirmation tip while "Copied!" is showing.
        float copiedMix = copied ? clamp01(copiedFade) : 0f;
        String buttonLabel = copied ? "Copied!" : "Copy";
        // The base fill blends from faint white to the hover colour, then toward the plain accent
        // while confirming.
        int fill = ColorUtils.lerpColor(ColorUtils.lerpColor(ColorUtils.withAlphaChannel(0xFFFFFF, 0x12), buttonHoverColor, hover), hoverTint(0f), copiedMix);
        RenderUtil.fillRoundedRect(graphics, box.left, box.top, box.width, box.height, smallCornerRadius - 1, fadeColorBy(fill, globalMix));
        int border = ColorUtils.lerpColor(shadowColor, ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0x66), hover);
        // The border fades out as copiedMix nears 0.5, leaving the accent fill unbordered.
        if (copiedMix < 0.5f) {
            RenderUtil.drawRoundedBorder(graphics, box.left, box.top, box.width, box.height, smallCornerRadius - 1,
                    fadeColorBy(border, globalMix * (1f - copiedMix * 2f)));
        }
        int labelTextColor = ColorUtils.lerpColor(textColor, contrastText(), copiedMix);
        RenderUtil.drawCenteredText(graphics, buttonLabel, box.left + box.width / 2,
                box.top + (box.height - lineHeight) / 2, fadeColorBy(labelTextColor, globalMix), false);
        return box;
    }

    private HitBox drawAddressRow(class_332 graphics, String label, String value, int copyId, int rowY, int mouseX, int mouseY, float globalMix) {
        int rowL = contentX;
        int rowR = panelX + panelWidth - sidePadding;
        int rowW = rowR - rowL;

        RenderUtil.fillRoundedRect(graphics, rowL, rowY, rowW, rowHeight, smallCornerRadius, fadeColorBy(buttonColor, globalMix));
        RenderUtil.drawRoundedBorder(graphics, rowL, rowY, rowW, rowHeight, smallCornerRadius, fadeColorBy(shadowColor, globalMix));
        int labelY = rowY + (rowHeight - RenderUtil.getFontHeight()) / 2;
        RenderUtil.drawText(graphics, label, rowL + 8, labelY, fadeColorBy(mutedTextColor, globalMix), false);

        // The value column starts after the wider of "Public" and "LAN", so it does not move with
        // the label text.
        int labelWidth = Math.max(RenderUtil.getTextWidth("Public"), RenderUtil.getTextWidth("LAN"));
        int valueX = rowL + 8 + labelWidth + labelGap;
        int btnX = rowR - 8 - copyButtonWidth;
        int btnY = rowY + (rowHeight - smallButtonHeight) / 2;

        // Until an address arrives the row shows "resolving…" in the muted colour and returns
        // null, so no copy button exists.
        boolean hasValue = value != null && !value.isEmpty();
        RenderUtil.drawText(graphics, truncate(hasValue ? value : "resolving\u2026", btnX - 8 - valueX), valueX, labelY, fadeColorBy(hasValue ? textColor : mutedTextColor, globalMix), false);

        if (hasValue) {
            return drawCopyButton(graphics, btnX, btnY, copyId, mouseX, mouseY, globalMix);
        }
        return null;
    }

    // ---------------------------------------------------------------------
    //  Section header + player list
    // ---------------------------------------------------------------------

    private int drawSectionHeader(class_332 graphics, String title, int y, float globalMix) {
        // Returns y + sectionHeight, the first y below the header, for callers that continue from
        // there.
        int right = panelX + panelWidth - sidePadding;
        int rowH = sectionHeight;
        int labelY = y + (rowH - RenderUtil.getFontHeight()) / 2;

        // The title colour is pulled 25 percent toward the panel colour, one step quieter than
        // ordinary muted text.
        int titleColor = ColorUtils.lerpColor(mutedTextColor, panelColor, 0.25f);

        // A little 6 px accent pip + the title, then a faint rule to the right.
        int pipY = y + 6;
        RenderUtil.fillRect(graphics, contentX, pipY, 6, 1, fadeColorBy(ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0x88), globalMix));
        int textX = contentX + 6 + 5;
        RenderUtil.drawText(graphics, title, textX, labelY, fadeColorBy(titleColor, globalMix), false);

        int titleRight = textX + RenderUtil.getTextWidth(title);
        int ruleX = titleRight + 8;
        int ruleR = right;
        // The rule is drawn only when more than 8 px remain between the title and the right edge,
        // so a long title gets none.
        if (ruleR - ruleX > 8) {
            RenderUtil.fillRect(graphics, ruleX, pipY, ruleR - ruleX, 1, fadeColorBy(ColorUtils.withAlphaChannel(textColor & 0x00FFFFFF, 0x10), globalMix));
        }

        return y + rowH;
    }

    private void drawPlayerList(class_332 graphics, int startY, int mouseX, int mouseY, float globalMix) {
        int top = startY;
        int bottom = listBottom;
        // With less than one row of space nothing is drawn, not even the empty message.
        if (bottom - top < rowHeight) {
            return;
        }

        List<String> players;
        try {
            players = LanHostManager.getPlayerNames();
        } catch (Throwable ignored) {
            players = Collections.emptyList();
        }
        if (players == null) {
            players = Collections.emptyList();
        }

        // Drop per-row animation state for players who have left.
        if (!playerEnterStates.isEmpty()) {
            Set<String> alive = new HashSet<>(players);
            playerEnterStates.keySet().removeIf(name -> !alive.contains(name));
            toggleStates.keySet().removeIf(key -> key.startsWith("pl") && !alive.contains(key.substring(2)));
        }

        if (players.isEmpty()) {
            RenderUtil.drawCenteredText(graphics, "No players connected yet", panelX + panelWidth / 2,
                    (top + bottom) / 2 - RenderUtil.getFontHeight() / 2, fadeColorBy(ColorUtils.lerpColor(mutedTextColor, textColor, 0.2f), globalMix), false);
            return;
        }

        int contentHeight = players.size() * rowHeight;
        int viewportHeight = bottom - top;
        boolean overflow = contentHeight > viewportHeight;
        // On overflow the rows end 8 px earlier to leave room for the scrollbar.
        int rowRight = panelX + panelWidth - sidePadding - (overflow ? 8 : 0);
        int max = Math.max(0, contentHeight - viewportHeight);
        // Clamped again against this frame's own top, which can sit below listTop when the rows
        // above end lower.
        if (scrollOffset > max) {
            scrollOffset = max;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (animatedScroll > max) {
            animatedScroll = max;
        }
        if (animatedScroll < 0) {
            animatedScroll = 0;
        }
        // Render off the smoothed offset so the wheel glides.
        int rendered = (int) animatedScroll;

        // Clip the rows to the panel interior (inset by the border) so a row never bleeds onto
        // the corner radius as it slides in or glides by.
        graphics.method_44379(panelX + 1, top, panelX + panelWidth - 1, bottom);
        // Rows are placed from top minus the scroll. With top 200 and 30 px scrolled, the first
        // row spans 170..196, entirely above top, and is skipped; the second, at 196..222, is
        // partly visible.
        int entry = top - rendered;
        for (String name : players) {
            if (entry + rowHeight <= top || entry >= bottom) {
                entry += rowHeight;
                continue;
            }
            String safeName = name == null ? "?" : name;
            // A new name starts at 0 and enters over a few frames; with animations off it starts
            // at 1.
            float enter = smoothApproach(playerEnterStates.getOrDefault(safeName, animationsEnabled ? 0f : 1f), 1f, 10f);
            playerEnterStates.put(safeName, enter);
            float entryMix = globalMix * enter;
            // Newly joined players slide in from the left as they fade in.
            int slideX = Math.round((1f - enter) * 8f);
            // Row content settles vertically as it fades in.
            int inset = Math.round((1f - easeOutCubic(enter)) * 4f);
            // Hover uses only the row's visible part, so a row cut by the list edge cannot be
            // hovered through the clipped area.
            boolean rowHovered = isReady() && mouseX >= contentX && mouseX < rowRight
                    && mouseY >= Math.max(entry, top) && mouseY < Math.min(entry + rowHeight, bottom);
            float hoverMix = animateToggle("pl" + safeName, rowHovered, deltaSeconds);
            if (hoverMix > 0.01f) {
                RenderUtil.fillRoundedRect(graphics, contentX - 4, entry + 1 + inset, rowRight - contentX + 8, rowHeight - 2,
                        smallCornerRadius - 1, fadeColorBy(ColorUtils.scaleAlpha(buttonHoverColor, hoverMix), entryMix));
            }

            int avatarSize = headSize;
            int avatarX = contentX + slideX;
            int avatarY = entry + 4 + inset;
            try {
                // An exception while drawing an avatar is swallowed, so the name and the remaining
                // rows are still drawn.
                LetterAvatar.drawAvatar(graphics, safeName, avatarX, avatarY, avatarSize);
            } catch (Throwable ignored) {
                // Never block the list over a missing avatar.
            }

            int nameX = contentX + avatarSize + 8 + slideX + Math.round(hoverMix * 2f);
            int nameY = entry + (rowHeight - RenderUtil.getFontHeight()) / 2 + inset;
            RenderUtil.drawText(graphics, truncate(safeName, rowRight - nameX), nameX, nameY, fadeColorBy(textColor, entryMix), false);

            entry += rowHeight;
        }

        graphics.method_44380();
        int edge = 12;
        // Edge shadows appear only when more than 1 px is hidden above or below.
        if (rendered > 1) {
            RenderUtil.fillGradientRect(graphics, contentX - 4, top, rowRight - contentX + 8, edge, fadeColorBy(0x55000000, globalMix), 0);
        }
        if (rendered < max - 1) {
            RenderUtil.fillGradientRect(graphics, contentX - 4, bottom - edge, rowRight - contentX + 8, edge, 0, fadeColorBy(0x55000000, globalMix));
        }
        if (overflow) {
            int trackW = 8;
            int thumbR = panelX + panelWidth - sidePadding;
            int innerW = 4;
            // The thumb is proportional to the visible fraction but at least 20 px: a 100 px
            // viewport over 200 px of rows gives 50, and at 50 px scrolled it sits (50 * 50) / 100
            // = 25 px down. The products use long arithmetic before dividing.
            int thumbH = Math.max(20, (int) ((long) viewportHeight * viewportHeight / contentHeight));
            int range = contentHeight - viewportHeight;
            int off = range == 0 ? 0 : (int) ((long) rendered * (viewportHeight - thumbH) / range);
            // Widen the track slightly on hover so it's a findable target.
            int thumbHitX = panelX + panelWidth - sidePadding - innerW - 2;
            float thick = animateToggle("scrollbar",
                    isReady() && isInside(mouseX, mouseY, thumbHitX, top + off, trackW, thumbH), deltaSeconds);
            // Hovering the thumb widens the track from 4 to 5 px and the thumb from 4 to 6 px,
            // both growing leftward from the same right edge.
            int trackW2 = innerW + Math.round(thick);
            int thumbW2 = innerW + Math.round(thick * 2f);
            int trackX = thumbR - trackW2;
            int thumbX2 = thumbR - thumbW2;
            RenderUtil.fillRoundedRect(graphics, trackX, top, trackW2, viewportHeight, trackW2 / 2,
                    fadeColorBy(ColorUtils.withAlphaChannel(trackColor & 0x00FFFFFF, 0x66), globalMix));
            RenderUtil.fillRoundedRect(graphics, thumbX2, top + off, thumbW2, thumbH, thumbW2 / 2,
                    fadeColorBy(ColorUtils.withAlphaChannel(accentColor & 0x00FFFFFF, 0xBB), globalMix));
        }
    }

    // ---------------------------------------------------------------------
    //  Utility
    // ---------------------------------------------------------------------

    static boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open bounds: the right and bottom edges are outside, so adjacent boxes never both
        // claim one point.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    // Trim text with a trailing ellipsis so it never spills past a maxWidth it's laid out beside.
    private static String truncate(String text, int maxWidth) {
        // Null, empty text or a width of zero or less yields an empty string.
        if (text == null || text.isEmpty() || maxWidth <= 0) {
            return "";
        }
        if (RenderUtil.getTextWidth(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "\u2026";
        int ellipsisW = RenderUtil.getTextWidth(ellipsis);
        StringBuilder builder = new StringBuilder(text.length());
        int width = 0;
        // Adds characters while their summed widths plus the ellipsis still fit: with 6 px
        // characters, a 4 px ellipsis and a 30 px limit, four characters (24 px) are kept and the
        // result is 28 px wide.
        for (int i = 0; i < text.length(); i++) {
            int charW = RenderUtil.getTextWidth(String.valueOf(text.charAt(i)));
            if (width + charW + ellipsisW > maxWidth) {
                break;
            }
            builder.append(text.charAt(i));
            width += charW;
        }
        return builder.append(ellipsis).toString();
    }

}
