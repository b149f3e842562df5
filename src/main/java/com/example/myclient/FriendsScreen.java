/*
 * Renders and drives a centered friends panel with a search field and Add button, three tabs
 * (friends, incoming requests, sent requests), a scrollable list and a Done button. method_25426
 * computes the panel geometry into instance fields, and the render and input handlers read those
 * fields. The list is rebuilt from FriendService on every render, click, scroll and height query
 * through buildRows, so counts and rows always reflect the service's current lists. Actions (add,
 * accept, decline, remove) call FriendService, request a refresh for the current server address,
 * then re-clamp the scroll offset because the list may have changed length.
 */
package com.example.myclient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_642;
import org.lwjgl.glfw.GLFW;

public class FriendsScreen extends class_437 {

    private static final int onlineColor = -11013497;
    private static final int offlineColor = -9802122;
    private static final int errorColor = -1228219;
    private static final int connectingColor = -1920191;
    private static final int redColor = -1228219;
    private static final int whiteColor = -1;
    private static final int outlineColor = 654311423;
    private static final int shadowColor = 452984831;
    /**
     * Fixed panel width; the content area inside it is 360 - 2 * 16 = 328 pixels wide.
     */
    private static final int PANEL_WIDTH = 360;
    private static final int PADDING = 16;
    private static final int HEADER_TOP = 14;
    private static final int CORNER_RADIUS = 10;
    private static final int HEADER_HEIGHT = 26;
    private static final int BUTTON_HEIGHT = 22;
    private static final int ADD_BUTTON_WIDTH = 56;
    private static final int SMALL_GAP = 8;
    /**
     * Height of friend and sent-request rows; incoming request rows use the taller
     * REQUEST_ROW_HEIGHT so each has room for its Accept and Decline buttons.
     */
    private static final int ROW_HEIGHT = 30;
    private static final int REQUEST_ROW_HEIGHT = 40;
    private static final int MEDIUM_GAP = 8;
    private static final int AVATAR_SIZE = 24;
    private static final int FRIEND_AVATAR_SIZE = 20;
    private static final int ICON_SIZE = 18;
    private static final int TAB_HEIGHT = 20;
    private static final int SMALL_RADIUS = 5;
    private static final int TEXT_GAP = 6;
    private static final int rowGap = 10;
    private static final int doneButtonWidth = 96;
    private static final int buttonMinHeight = 22;
    /**
     * Height of an incoming-request card; drawn from y + 2, so it leaves 2 pixels above and below
     * inside the 40-pixel request row.
     */
    private static final int cardHeight = 36;
    private static final int SCROLLBAR_WIDTH = 4;
    private static final int CAPTION_ROW_HEIGHT = 12;
    /**
     * Pixels scrolled per unit of vertical wheel amount in method_25401.
     */
    private static final int SCROLL_STEP = 30;
    private static final int MIN_THUMB_HEIGHT = 20;
    private static final int TAB_GAP = 18;
    private static final int SEPARATOR_HEIGHT = 2;
    private static final int scrollbarWidth = 4;
    private static final int SMALL_PADDING = 6;
    /**
     * Width kept free at the row's right edge for the scrollbar when the list overflows; the click
     * handler reserves the same 8 pixels as PADDING / 2, so the two must stay equal for hit boxes
     * to line up with drawn buttons.
     */
    private static final int SCROLLBAR_TOTAL_WIDTH = 8;
    /**
     * Label color for a hovered tab that is not the active one.
     */
    private static final int hoverColor = -3617582;

    /**
     * Screen that returnToParent switches back to when Done is pressed.
     */
    private final class_437 parentScreen;
    private class_342 searchBox;
    /**
     * Holds the typed search text so it survives when method_25426 builds a new search field.
     */
    private String searchText = "";

    /**
     * Palette fields are recomputed at the start of every render by refreshPalette, so they follow
     * settings changes without reopening the screen.
     */
    private int panelColor;
    private int headerColor;
    private int buttonColor;
    private int buttonHoverColor;
    private int scrollTrackColor;
    private int textColor;
    private int mutedTextColor;
    private int accentColor;
    private int darkTextColor;

    /**
     * Pixels the list is shifted upward; clampScroll keeps it between 0 and contentHeight() minus
     * viewportHeight().
     */
    private int scrollOffset = 0;
    private Tab tab = Tab.FRIENDS;

    /**
     * Replaced by layoutTabs on each call; callers use the returned array rather than this field.
     */
    private Button[] tabButtons = new Button[3];
    /**
     * Accumulates render delta; when the sum reaches refreshInterval the service is refreshed and
     * the sum resets to zero.
     */
    private float refreshTimer = 0.0f;
    private static final float refreshInterval = 50.0f;

    /**
     * Layout fields written by method_25426 and read by rendering, hit testing and scroll
     * clamping; they are only valid after it has run.
     */
    private int left;
    private int top;
    private int panelHeight;
    private int contentLeft;
    private int contentWidth;
    private int listTop;
    private int listBottom;
    private int addButtonX;
    private int addButtonY;
    private int statusY;
    private int tabsY;
    private int doneX;
    private int doneY;

    /**
     * Builds the Accept and Decline buttons for a request row so drawRequestRow and the click
     * handler compute identical boxes. Both are 20 pixels tall at rowY + 10, which centers them in
     * the 40-pixel row. Decline is right-aligned to rightEdge and Accept sits 6 pixels to its
     * left. Each width is the label width plus 20, but never under 58, so a 30-pixel label gives a
     * 58-pixel button and a 50-pixel label gives 70.
     */
    private Button[] requestButtons(int rowY, int rightEdge) {
        int acceptY = rowY + rowGap;
        int acceptW = Math.max(58, RenderUtil.getTextWidth("Accept") + 20);
        int declineW = Math.max(58, RenderUtil.getTextWidth("Decline") + 20);
        int declineX = rightEdge - declineW;
        int acceptX = declineX - TEXT_GAP - acceptW;
        return new Button[] { new Button(acceptX, acceptY, acceptW, 20), new Button(declineX, acceptY, declineW, 20) };
    }

    enum Tab { FRIENDS, REQUESTS, SENT }

    /**
     * Axis-aligned hit box; contains treats the left and top edges as inside and the right and
     * bottom edges as outside.
     */
    static final class Button {
        final int left, top, width, height;
        Button(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
        boolean contains(double mouseX, double mouseY) {
            return isPointInside(mouseX, mouseY, left, top, width, height);
        }
    }

    /**
     * CAPTION marks a group heading; the others select which draw method and which click targets a
     * row gets.
     */
    enum RowKind { CAPTION, INCOMING, OUTGOING, ONLINE, OFFLINE }

    /**
     * One list entry; key is the name passed to FriendService actions, displayName is what is
     * drawn, and caption is set only for CAPTION rows.
     */
    static final class Row {
        final RowKind kind;
        final String key;
        final String displayName;
        final String statusText;
        final String caption;

        Row(RowKind kind, String key, String displayName, String statusText) {
            this.kind = kind;
            this.key = key;
            this.displayName = displayName;
            this.statusText = statusText;
            this.caption = null;
        }

        Row(String caption) {
            this.kind = RowKind.CAPTION;
            this.key = null;
            this.displayName = null;
            this.statusText = null;
            this.caption = caption;
        }

        boolean isCaption() {
            return kind == RowKind.CAPTION;
        }

        /**
         * Row heights drive both scrolling and hit testing: a caption is 12, an incoming request
         * 40 and every other row 30, so a friends list with two online and one offline friend
         * totals 12 + 60 + 12 + 30 = 114.
         */
        int height() {
            if (isCaption()) {
                return CAPTION_ROW_HEIGHT;
            }
            return kind == RowKind.INCOMING ? REQUEST_ROW_HEIGHT : ROW_HEIGHT;
        }
    }

    /**
     * Builds the tab text with a live count from FriendService; a null list counts as 0. Because
     * the count is part of the label, tab widths change as lists change.
     */
    private String tabLabel(Tab t) {
        return switch (t) {
            case FRIENDS -> {
                List<FriendService.PendingRequest> friends = FriendService.getFriends();
                yield "Friends " + (friends == null ? 0 : friends.size());
            }
            case REQUESTS -> {
                List<FriendService.FriendEntry> incoming = FriendService.getIncomingRequests();
                yield "Requests " + (incoming == null ? 0 : incoming.size());
            }
            case SENT -> {
                List<FriendService.FriendEntry> sent = FriendService.getSentRequests();
                yield "Sent " + (sent == null ? 0 : sent.size());
            }
        };
    }

    /**
     * Lays tabs left to right from contentLeft, each as wide as its label and separated by 18
     * pixels; labels 60, 70 and 40 wide give boxes at x + 0, x + 78 and x + 166. It is recomputed
     * on each click and each render so hit boxes match the current counts.
     */
    private Button[] layoutTabs() {
        Tab[] all = { Tab.FRIENDS, Tab.REQUESTS, Tab.SENT };
        Button[] out = new Button[all.length];
        int x = contentLeft;
        for (int i = 0; i < all.length; i++) {
            int w = RenderUtil.getTextWidth(tabLabel(all[i]));
            out[i] = new Button(x, tabsY, w, TAB_HEIGHT);
            x += w + TAB_GAP;
        }
        tabButtons = out;
        return out;
    }

    public FriendsScreen(class_437 parent) {
        super(class_2561.method_43470("Friends"));
        this.parentScreen = parent;
    }

    /**
     * Computes all layout fields from the current screen size and rebuilds the search field, after
     * first asking FriendService to refresh for the current server address.
     */
    protected void method_25426() {
        FriendService.refresh(currentServerAddress());

        // Panel grows with the list (at least 192px of rows), clamped to the screen and to a 240px minimum
        int listHeight = Math.max(192, contentHeight());
        panelHeight = Math.max(Math.min(field_22790 - 40, Math.max(240, 80 + 34 + 8 + 36 + 16 + listHeight)), 240);

        // Centers the panel horizontally; vertically it is centered but its top is never placed
        // above 20 pixels, even when the 240-pixel minimum height exceeds the screen.
        left = (field_22789 - PANEL_WIDTH) / 2;
        top = (field_22790 - panelHeight) / 2;
        if (top < 20) top = 20;

        contentLeft = left + PADDING;
        contentWidth = PANEL_WIDTH - 2 * PADDING;

        // The search row starts 8 pixels under the header band, at top + 48; the search box takes
        // 328 - 56 - 8 = 264 pixels and the Add button starts 8 pixels after it.
        int searchY = top + HEADER_TOP + HEADER_HEIGHT + SMALL_GAP;
        int addW = ADD_BUTTON_WIDTH;
        int searchW = contentWidth - addW - SMALL_GAP;
        addButtonX = contentLeft + searchW + SMALL_GAP;
        addButtonY = searchY;

        // The old field, if init ran before, holds what was typed since.
        searchText = searchBox != null ? searchBox.method_1882() : searchText;
        // The field is inset 6 pixels on each side of the drawn box and, being 12 tall, is offset
        // (22 - 12) / 2 = 5 pixels to center it in the 22-pixel row.
        searchBox = new class_342(field_22793, contentLeft + SMALL_PADDING, searchY + (BUTTON_HEIGHT - 12) / 2,
                searchW - 2 * SMALL_PADDING, 12, class_2561.method_43470("Add friend by name"));
        searchBox.method_1858(false);
        searchBox.method_1880(64);
        searchBox.method_1868(-1250068);
        searchBox.method_47404(class_2561.method_43470("Add friend by name"));
        // Restores the remembered text into the new field before it is registered, so rebuilding
        // the layout does not clear what was typed.
        searchBox.method_1852(searchText);
        method_37063(searchBox);
        method_48265(searchBox);

        // The status message line sits 4 pixels under the search row, and the tabs follow one font
        // height plus 6 pixels below it.
        statusY = searchY + BUTTON_HEIGHT + SMALL_GAP / 2;
        tabsY = statusY + RenderUtil.getFontHeight() + SMALL_PADDING;

        listTop = tabsY + TAB_HEIGHT + SMALL_GAP;
        // Done is centered along the panel's bottom edge, and the list area ends 10 pixels above
        // it.
        doneX = left + PANEL_WIDTH / 2 - doneButtonWidth / 2;
        doneY = top + panelHeight - PADDING - BUTTON_HEIGHT;
        listBottom = doneY - rowGap;

        // The viewport may have shrunk with the new layout, so the saved offset is pulled back
        // into range.
        clampScroll();
    }

    /**
     * Converts the active tab's FriendService list into rows, skipping null entries and null
     * lists. For the friends tab online friends come first and offline ones second, each group
     * preceded by a caption only when it is non-empty.
     */
    private List<Row> buildRows() {
        List<Row> out = new ArrayList<>();
        switch (tab) {
            case REQUESTS -> {
                List<FriendService.FriendEntry> incoming = FriendService.getIncomingRequests();
                if (incoming != null) {
                    for (FriendService.FriendEntry f : incoming) {
                        if (f != null) out.add(new Row(RowKind.INCOMING, f.getName(), f.getDisplayName(), null));
                    }
                }
            }
            case SENT -> {
                List<FriendService.FriendEntry> sent = FriendService.getSentRequests();
                if (sent != null) {
                    for (FriendService.FriendEntry f : sent) {
                        if (f != null) out.add(new Row(RowKind.OUTGOING, f.getName(), f.getDisplayName(), null));
                    }
                }
            }
            default -> {
                List<Row> online = new ArrayList<>();
                List<Row> offline = new ArrayList<>();
                List<FriendService.PendingRequest> friends = FriendService.getFriends();
                if (friends != null) {
                    for (FriendService.PendingRequest f : friends) {
                        if (f == null) continue;
                        if (f.isOnline()) {
                            // Online rows carry getServer() as their status text, which
                            // drawFriendRow shows beside the online dot.
                            online.add(new Row(RowKind.ONLINE, f.getName(), f.getDisplayName(), f.getServer()));
                        } else {
                            offline.add(new Row(RowKind.OFFLINE, f.getName(), f.getDisplayName(), null));
                        }
                    }
                }
                if (!online.isEmpty()) {
                    out.add(new Row("ONLINE — " + online.size()));
                    out.addAll(online);
                }
                if (!offline.isEmpty()) {
                    out.add(new Row("OFFLINE — " + offline.size()));
                    out.addAll(offline);
                }
            }
        }
        return out;
    }

    /**
     * Total pixel height of all rows for the active tab, rebuilt from FriendService on every call.
     */
    private int contentHeight() {
        int total = 0;
        for (Row row : buildRows()) total += row.height();
        return total;
    }

    /**
     * Returns 0 instead of a negative height when listBottom lies above listTop on a very small
     * panel.
     */
    private int viewportHeight() {
        // The visible height of the list area. clampScroll subtracts it from the content height to
        // get the real maximum offset.
        return Math.max(0, listBottom - listTop);
    }

    /**
     * With 114 pixels of content in a 90-pixel viewport the maximum offset is 24; when content is
     * shorter than the viewport the maximum is 0, so the list snaps back to the top.
     */
    private void clampScroll() {
        int max = Math.max(0, contentHeight() - viewportHeight());
        if (scrollOffset > max) scrollOffset = max;
        if (scrollOffset < 0) scrollOffset = 0;
    }

    /**
     * Uses the screen's field_22787 when set and falls back to class_310.method_1551(); returns
     * null when either the client or method_1558() yields null.
     */
    private String currentServerAddress() {
        class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
        if (client == null) return null;
        class_642 server = client.method_1558();
        return server != null ? server.field_3761 : null;
    }

    /**
     * Adds the trimmed search text as a friend; blank or whitespace-only text skips the call, but
     * the field is still cleared and refocused, and the service is still refreshed.
     */
    private void addFriendFromSearch() {
        String text = searchBox != null ? searchBox.method_1882() : "";
        String name = text == null ? "" : text.trim();
        if (!name.isEmpty()) {
            FriendService.addFriend(name);
        }
        searchText = "";
        if (searchBox != null) {
            searchBox.method_1852("");
            method_25395(searchBox);
            searchBox.method_25365(true);
        }
        FriendService.refresh(currentServerAddress());
        clampScroll();
    }

    /**
     * Saves the search field's text before refreshing, then re-clamps because answering a request
     * shortens the incoming list.
     */
    private void respondToRequest(String from, boolean accept) {
        FriendService.respondToRequest(from, accept);
        searchText = searchBox != null ? searchBox.method_1882() : searchText;
        FriendService.refresh(currentServerAddress());
        clampScroll();
    }

    /**
     * Same sequence as respondToRequest, with removal as the action; the clamp keeps the offset
     * valid once the list loses a row.
     */
    private void removeFriend(String name) {
        FriendService.removeFriend(name);
        searchText = searchBox != null ? searchBox.method_1882() : searchText;
        FriendService.refresh(currentServerAddress());
        clampScroll();
    }

    /**
     * Handles a click by trying, in order: the superclass handler, tabs, Add, Done, then per-row
     * buttons. Only button 0 reaches the screen's own targets, and each hit returns true so later
     * targets are not tested.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        if (super.method_25402(click, doubled)) return true;
        if (button != 0) return false;

        Tab[] tabs = { Tab.FRIENDS, Tab.REQUESTS, Tab.SENT };
        // Tabs are laid out fresh here because their widths depend on the current counts shown in
        // their labels.
        Button[] buttons = layoutTabs();
        for (int i = 0; i < tabs.length; i++) {
            if (buttons[i].contains(mouseX, mouseY)) {
                // Switching tabs resets the scroll to the top; clicking the already-active tab is
                // consumed without changing anything.
                if (tab != tabs[i]) {
                    tab = tabs[i];
                    scrollOffset = 0;
                    clampScroll();
                }
                return true;
            }
        }

        if (isPointInside(mouseX, mouseY, addButtonX, addButtonY, ADD_BUTTON_WIDTH, BUTTON_HEIGHT)) {
            addFriendFromSearch();
            return true;
        }

        if (isPointInside(mouseX, mouseY, doneX, doneY, doneButtonWidth, BUTTON_HEIGHT)) {
            returnToParent();
            return true;
        }

        // Row buttons respond only while the cursor is inside the visible list band, so parts of a
        // row scrolled outside it cannot be clicked.
        if (mouseY >= listTop && mouseY < listBottom) {
            boolean scrollable = contentHeight() > viewportHeight();
            // Mirrors drawRows' right edge: when the list overflows, 8 pixels are reserved for the
            // scrollbar so Decline and remove icons move left in both places.
            int rightEdge = PANEL_WIDTH + left - PADDING - (scrollable ? PADDING / 2 : 0);

            // Walks rows with the same y arithmetic as drawRows; captions and rows entirely
            // outside the band only advance y, keeping later rows' positions correct.
            int y = listTop - scrollOffset;
            for (Row row : buildRows()) {
                int h = row.height();
                if (row.isCaption() || y + h <= listTop || y >= listBottom) {
                    y += h;
                    continue;
                }

                if (row.kind == RowKind.INCOMING) {
                    Button[] b = requestButtons(y, rightEdge);
                    Button accept = b[0];
                    Button decline = b[1];
                    if (accept.contains(mouseX, mouseY)) {
                        respondToRequest(row.key, true);
                        return true;
                    }
                    if (decline.contains(mouseX, mouseY)) {
                        respondToRequest(row.key, false);
                        return true;
                    }
                } else if (row.kind == RowKind.ONLINE || row.kind == RowKind.OFFLINE) {
                    // The remove icon is an 18-pixel square right-aligned to the row and placed
                    // (30 - 18) / 2 = 6 pixels down, matching remY = y + 6 in drawFriendRow;
                    // sent-request rows have no clickable target.
                    int remSize = ICON_SIZE;
                    int remX = rightEdge - remSize;
                    int remY = y + (ROW_HEIGHT - remSize) / 2;
                    if (isPointInside(mouseX, mouseY, remX, remY, remSize, remSize)) {
                        removeFriend(row.key);
                        return true;
                    }
                }

                y += h;
            }
        }

        return false;
    }

    /**
     * Scrolls only when content overflows the viewport; if the clamped offset did not change
     * (already at an end), the event goes to the superclass instead of being consumed.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (contentHeight() > viewportHeight()) {
            int previous = scrollOffset;
            // Subtracts, so a positive vertical amount moves toward the top; an amount of 1.0
            // moves 30 pixels and 0.5 moves 15 after truncation to int.
            scrollOffset -= (int) (verticalAmount * SCROLL_STEP);
            clampScroll();
            if (scrollOffset != previous) return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        // Enter and keypad Enter only add a friend while the search field is focused.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            if (searchBox != null && searchBox.method_25370()) {
                addFriendFromSearch();
                return true;
            }
        }
        return super.method_25404(input);
    }

    /**
     * Does nothing when field_22787 is null, leaving this screen in place.
     */
    public void returnToParent() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parentScreen);
        }
    }

    /**
     * Picks the palette for this frame. With SettingsModule active, the tint's hue is kept, its
     * saturation is scaled by the intensity and capped at 1 (0.8 at intensity 1.5 becomes 1.0),
     * and each surface gets a fixed brightness from 0.11 for the panel up to 0.28 for the scroll
     * track. Otherwise fixed colors are used, with the accent taken from ThemeColors.
     */
    private void refreshPalette() {
        if (SettingsModule.isActive()) {
            int tint = SettingsModule.getMenuColor();
            float intensity = SettingsModule.getIntensity();
            float[] hsv = ColorUtils.rgbToHsv(tint & 0xFFFFFF);
            float h = hsv[0];
            float sat = Math.min(1.0f, hsv[1] * intensity);
            // The panel keeps alpha 0xF2 from hsvToArgb, while the other surfaces are forced
            // opaque by OR-ing in a full alpha byte.
            panelColor = ColorUtils.hsvToArgb(h, sat, 0.11f, 0xF2);
            headerColor = 0xFF000000 | ColorUtils.hsvToRgb(h, sat, 0.13f);
            buttonColor = 0xFF000000 | ColorUtils.hsvToRgb(h, sat, 0.15f);
            buttonHoverColor = 0xFF000000 | ColorUtils.hsvToRgb(h, sat, 0.20f);
            scrollTrackColor = 0xFF000000 | ColorUtils.hsvToRgb(h, sat, 0.28f);
            textColor = -1184275;
            mutedTextColor = -6643542;
            darkTextColor = -15461350;
            accentColor = 0xFF000000 | (tint & 0xFFFFFF);
        } else {
            panelColor = -233170404;
            headerColor = -14671837;
            buttonColor = -14408665;
            buttonHoverColor = -13882320;
            scrollTrackColor = -12961218;
            textColor = -2434342;
            mutedTextColor = -7566192;
            darkTextColor = -15329769;
            accentColor = ThemeColors.getPrimaryColor();
        }
    }

    /**
     * Chooses label color for text drawn on the accent color by weighted brightness of its RGB
     * channels: a white accent scores 1.0 and gets darkTextColor, while a pure blue accent scores
     * about 0.11 and gets white.
     */
    private int contrastTextColor() {
        int r = (accentColor >> 16) & 0xFF;
        int g = (accentColor >> 8) & 0xFF;
        int b = accentColor & 0xFF;
        float luminance = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
        return luminance > 0.6f ? darkTextColor : whiteColor;
    }

    /**
     * Hovered accent buttons are blended 14% toward white; unhovered ones use the plain accent.
     */
    private int hoverTint(boolean hovered) {
        return hovered ? ColorUtils.lerpColor(accentColor, whiteColor, 0.14f) : accentColor;
    }

    /**
     * Draws one frame back to front: palette, periodic refresh, panel and header, title and status
     * pill, search row, status message, tabs, then either rows or an empty-state message, then
     * Done. The superclass call comes last so registered widgets paint over the boxes drawn here.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        refreshPalette();

        // Refreshes on a timer driven by the summed delta values rather than on every frame; the
        // timer resets to zero, discarding any overshoot past the interval.
        refreshTimer += delta;
        if (refreshTimer >= refreshInterval) {
            refreshTimer = 0.0f;
            FriendService.refresh(currentServerAddress());
        }

        FriendService.ConnectionState connectionState = FriendService.getConnectionState();
        String statusMessage = FriendService.statusMessage();
        List<Row> rows = buildRows();

        int cornerRadius = CORNER_RADIUS;
        RenderUtil.drawShadow(context, left, top, PANEL_WIDTH, panelHeight, cornerRadius, cornerRadius, 150);
        RenderUtil.fillRoundedRect(context, left, top, PANEL_WIDTH, panelHeight, cornerRadius, panelColor);

        int headerHeight = 40;
        // The header is a rounded rectangle 2 * radius tall for the top corners plus a square fill
        // from top + radius down to 40 pixels, which squares off the header's lower corners
        // against the panel body.
        RenderUtil.fillRoundedRect(context, left, top, PANEL_WIDTH, 2 * cornerRadius, cornerRadius, headerColor);
        RenderUtil.fillRect(context, left, top + cornerRadius, PANEL_WIDTH, headerHeight - cornerRadius, headerColor);
        RenderUtil.drawRoundedBorder(context, left, top, PANEL_WIDTH, panelHeight, cornerRadius, outlineColor);
        RenderUtil.drawRoundedBorder(context, left, top, PANEL_WIDTH, panelHeight, cornerRadius,
                ColorUtils.withAlphaChannel(accentColor & 0xFFFFFF, 0x22));

        MenuBackground.drawTintedGlowLogo(context, left + PANEL_WIDTH / 2, top + panelHeight / 2,
                (int) (panelHeight * 0.72f), 0x14FFFFFF);

        String title = "Friends";
        int fontHeight = RenderUtil.getFontHeight();
        float titleScale = 1.3f;
        // Title height is the font height scaled by 1.3 and truncated, e.g. 9 becomes 11, giving
        // titleY = top + 14 + (26 - 11) / 2 = top + 21.
        int titleHeight = (int) (fontHeight * titleScale);
        int titleY = top + HEADER_TOP + (HEADER_HEIGHT - titleHeight) / 2;
        RenderUtil.pushScaled(context, contentLeft, titleY, titleScale);
        RenderUtil.drawText(context, title, 0, 0, textColor, false);
        RenderUtil.popScaled(context);
        drawStatus(context, connectionState);

        int separatorY = top + HEADER_TOP + HEADER_HEIGHT;
        RenderUtil.drawGlow(context, contentLeft, separatorY, contentWidth, 1, 1, accentColor & 0xFFFFFF, 22);
        RenderUtil.fillRect(context, contentLeft, separatorY, contentWidth, 1, ColorUtils.withAlphaChannel(textColor & 0xFFFFFF, 0x18));
        int searchWidth = contentWidth - ADD_BUTTON_WIDTH - SMALL_GAP;
        // Draws the search field's background and border here; the field itself is drawn later by
        // the superclass render call on top of this box.
        RenderUtil.fillRoundedRect(context, contentLeft, addButtonY, searchWidth, BUTTON_HEIGHT, SMALL_RADIUS, shadowColor);
        RenderUtil.drawRoundedBorder(context, contentLeft, addButtonY, searchWidth, BUTTON_HEIGHT, SMALL_RADIUS, outlineColor);

        boolean addHovered = isPointInside(mouseX, mouseY, addButtonX, addButtonY, ADD_BUTTON_WIDTH, BUTTON_HEIGHT);
        RenderUtil.fillRoundedRect(context, addButtonX, addButtonY, ADD_BUTTON_WIDTH, BUTTON_HEIGHT, SMALL_RADIUS, hoverTint(addHovered));
        int labelY = addButtonY + (BUTTON_HEIGHT - RenderUtil.getFontHeight()) / 2;
        RenderUtil.drawCenteredText(context, "Add", addButtonX + ADD_BUTTON_WIDTH / 2, labelY, contrastTextColor(), false);

        // Status text is colored with redColor only while the connection state is ERROR and is
        // shortened to the content width.
        if (statusMessage != null && !statusMessage.isEmpty()) {
            int statusColor = connectionState == FriendService.ConnectionState.ERROR ? redColor : mutedTextColor;
            RenderUtil.drawText(context, truncateText(statusMessage, contentWidth), contentLeft, statusY, statusColor, false);
        }

        drawTabs(context, mouseX, mouseY);

        // Only non-caption rows count, so the empty-state message appears whenever the active tab
        // has no entries.
        boolean anyRows = false;
        for (Row row : rows) {
            if (!row.isCaption()) {
                anyRows = true;
                break;
            }
        }
        if (!anyRows) {
            drawEmptyState(context, connectionState, statusMessage);
        } else {
            drawRows(context, rows, mouseX, mouseY);
        }

        boolean doneHovered = isPointInside(mouseX, mouseY, doneX, doneY, doneButtonWidth, BUTTON_HEIGHT);
        RenderUtil.fillRoundedRect(context, doneX, doneY, doneButtonWidth, BUTTON_HEIGHT, 6,
                doneHovered ? buttonHoverColor : buttonColor);
        RenderUtil.drawRoundedBorder(context, doneX, doneY, doneButtonWidth, BUTTON_HEIGHT, 6,
                doneHovered ? ColorUtils.withAlphaChannel(accentColor & 0xFFFFFF, 0x66) : outlineColor);
        int doneLabelY = doneY + (BUTTON_HEIGHT - RenderUtil.getFontHeight()) / 2;
        RenderUtil.drawCenteredText(context, "Done", doneX + doneButtonWidth / 2, doneLabelY, textColor, false);
        // The registered search field, over its rounded box.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws a right-aligned status pill in the header. Its width is the dot diameter 6 plus a
     * 6-pixel gap, the text width and 6 pixels of padding per side, so 40-pixel text yields a
     * 64-pixel pill ending 16 pixels inside the panel's right edge. A glow is added behind the dot
     * only while connected.
     */
    private void drawStatus(class_332 context, FriendService.ConnectionState state) {
        int color;
        String text;
        switch (state) {
            case CONNECTED -> { color = accentColor; text = "Connected"; }
            case CONNECTING -> { color = connectingColor; text = "Connecting…"; }
            case ERROR -> { color = errorColor; text = "Offline"; }
            default -> { color = offlineColor; text = "No backend"; }
        }

        int fontHeight = RenderUtil.getFontHeight();
        int headerTextY = top + HEADER_TOP + (HEADER_HEIGHT - fontHeight) / 2;
        int dotRadius = 3;
        int gap = 6;
        int textW = RenderUtil.getTextWidth(text);
        int pillRight = left + PANEL_WIDTH - PADDING;
        int pillPadX = 6;
        int pillHeight = fontHeight + 6;
        int pillW = dotRadius * 2 + gap + textW + pillPadX * 2;
        int pillX = pillRight - pillW;
        int pillY = top + HEADER_TOP + (HEADER_HEIGHT - pillHeight) / 2;
        RenderUtil.fillRoundedRect(context, pillX, pillY, pillW, pillHeight, pillHeight / 2,
                ColorUtils.withAlphaChannel(0xFFFFFF, 0x10));
        RenderUtil.drawRoundedBorder(context, pillX, pillY, pillW, pillHeight, pillHeight / 2, outlineColor);
        int dotX = pillX + pillPadX + dotRadius;
        int dotY = headerTextY + fontHeight / 2;
        if (state == FriendService.ConnectionState.CONNECTED) {
            RenderUtil.drawGlow(context, dotX - dotRadius, dotY - dotRadius, dotRadius * 2, dotRadius * 2, dotRadius,
                    accentColor & 0xFFFFFF, 70);
        }
        RenderUtil.fillCircle(context, dotX, dotY, dotRadius, color);
        RenderUtil.drawText(context, text, dotX + dotRadius + gap, headerTextY, mutedTextColor, false);
    }

    /**
     * Draws each tab label colored by state (active, hovered, idle) with an accent underline under
     * the active one. The requests tab also gets a count badge when there are incoming requests.
     */
    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        Tab[] tabs = { Tab.FRIENDS, Tab.REQUESTS, Tab.SENT };
        Button[] buttons = layoutTabs();
        int fontHeight = RenderUtil.getFontHeight();
        int textY = tabsY + (TAB_HEIGHT - fontHeight) / 2;

        for (int i = 0; i < tabs.length; i++) {
            Tab t = tabs[i];
            Button b = buttons[i];
            boolean active = t == tab;
            boolean hovered = b.contains(mouseX, mouseY);
            int color = active ? textColor : hovered ? hoverColor : mutedTextColor;
            RenderUtil.drawText(context, tabLabel(t), b.left, textY, color, false);

            if (active) {
                int underlineY = tabsY + TAB_HEIGHT - SEPARATOR_HEIGHT;
                RenderUtil.drawGlow(context, b.left, underlineY, b.width, SEPARATOR_HEIGHT, 1,
                        accentColor & 0xFFFFFF, 45);
                RenderUtil.fillRect(context, b.left, underlineY, b.width, SEPARATOR_HEIGHT, accentColor);
            }

            if (t == Tab.REQUESTS) {
                List<FriendService.FriendEntry> incoming = FriendService.getIncomingRequests();
                int count = incoming == null ? 0 : incoming.size();
                if (count > 0) {
                    String dot = Integer.toString(count);
                    // The badge is one font height plus 2 tall and at least that wide, widening
                    // for longer counts to text width plus 6; it sits just past the label's right
                    // end and 2 pixels above the tab row, outside the tab's hit box.
                    int dotSize = fontHeight + 2;
                    int dotW = Math.max(dotSize, RenderUtil.getTextWidth(dot) + 6);
                    int dotX = b.left + b.width + 2;
                    int dotY = tabsY - 2;
                    RenderUtil.fillRoundedRect(context, dotX, dotY, dotW, dotSize, dotSize / 2, redColor);
                    RenderUtil.drawCenteredText(context, dot, dotX + dotW / 2, dotY + (dotSize - fontHeight) / 2, whiteColor, false);
                }
            }
        }
    }

    /**
     * Chooses a message from the connection state first, so connecting, error and disabled states
     * hide the per-tab wording; the tab's own message shows only in the remaining states.
     */
    private void drawEmptyState(class_332 context, FriendService.ConnectionState state, String statusMessage) {
        int cx = left + PANEL_WIDTH / 2;
        int cy = (listTop + listBottom) / 2;
        int fontHeight = RenderUtil.getFontHeight();

        String title;
        String sub;
        switch (state) {
            case CONNECTING -> { title = "Connecting…"; sub = null; }
            case ERROR -> { title = "Can't reach the friends server"; sub = (statusMessage != null && !statusMessage.isEmpty()) ? statusMessage : null; }
            case DISABLED -> { title = "No backend configured"; sub = null; }
            default -> {
                switch (tab) {
                    case REQUESTS -> { title = "No friend requests"; sub = "Requests people send you show up here."; }
                    case SENT -> { title = "No sent requests"; sub = null; }
                    default -> { title = "No friends yet"; sub = "Add someone by name above."; }
                }
            }
        }

        int titleColor = ColorUtils.lerpColor(mutedTextColor, textColor, 0.35f);
        // Two lines are placed just above and below the list band's midpoint; a single title is
        // centered on it.
        if (sub != null) {
            RenderUtil.drawCenteredText(context, title, cx, cy - fontHeight - 1, titleColor, false);
            RenderUtil.drawCenteredText(context, truncateText(sub, contentWidth), cx, cy + 3,
                    mutedTextColor, false);
        } else {
            RenderUtil.drawCenteredText(context, title, cx, cy - fontHeight / 2, titleColor, false);
        }
    }

    /**
     * Draws visible rows shifted by scrollOffset between the method_44379 and method_44380 calls,
     * then a scrollbar when the content overflows the viewport.
     */
    private void drawRows(class_332 context, List<Row> rows, int mouseX, int mouseY) {
        context.method_44379(left + 1, listTop, left + PANEL_WIDTH - 1, listBottom);

        int totalHeight = 0;
        for (Row row : rows) {
            totalHeight += row.height();
        }
        boolean scrollable = totalHeight > viewportHeight();
        int reservedWidth = scrollable ? SCROLLBAR_TOTAL_WIDTH : 0;

        int y = listTop - scrollOffset;
        for (Row row : rows) {
            int h = row.height();
            // Rows entirely above or below the band are skipped but still advance y, so positions
            // of later rows stay consistent with the click handler.
            if (y + h <= listTop || y >= listBottom) {
                y += h;
                continue;
            }

            if (row.isCaption()) {
                drawCaptionRow(context, row, y, reservedWidth);
            } else if (row.kind == RowKind.INCOMING) {
                drawRequestRow(context, row, y, reservedWidth, mouseX, mouseY);
            } else {
                drawFriendRow(context, row, y, reservedWidth, mouseX, mouseY);
            }

            y += h;
        }

        context.method_44380();

        if (scrollable) {
            int barX = left + PANEL_WIDTH - PADDING - SCROLLBAR_WIDTH;
            int barHeight = viewportHeight();
            RenderUtil.fillRoundedRect(context, barX, listTop, SCROLLBAR_WIDTH, barHeight, SCROLLBAR_WIDTH / 2,
                    ColorUtils.withAlphaChannel(scrollTrackColor & 0xFFFFFF, 0x66));
            // Thumb length is proportional to the visible fraction but never below 20 pixels: a
            // 180-pixel track over 360 pixels of content gives 90. The long cast keeps the product
            // from overflowing int.
            int thumbH = Math.max(MIN_THUMB_HEIGHT, (int) ((long) barHeight * barHeight / totalHeight));
            int range = totalHeight - barHeight;
            // Maps the offset onto the free track length; with range 180 and offset 90, the thumb
            // top is listTop + 90 * (180 - 90) / 180 = listTop + 45.
            int thumbTop = listTop + (range == 0 ? 0 : (int) ((long) scrollOffset * (barHeight - thumbH) / range));
            RenderUtil.fillRoundedRect(context, barX, thumbTop, SCROLLBAR_WIDTH, thumbH, SCROLLBAR_WIDTH / 2,
                    ColorUtils.withAlphaChannel(accentColor & 0xFFFFFF, 0xBB));
        }
    }

    /**
     * Draws a 6-pixel accent tick, the caption text 5 pixels after it, and a faint rule from 8
     * pixels past the text to the row's right edge, all at the row's vertical middle.
     */
    private void drawCaptionRow(class_332 context, Row row, int y, int reservedWidth) {
        int availableRight = left + PANEL_WIDTH - PADDING - reservedWidth;
        int textYOffset = (CAPTION_ROW_HEIGHT - RenderUtil.getFontHeight()) / 2;
        int captionY = y + textYOffset;
        int captionColor = ColorUtils.lerpColor(mutedTextColor, panelColor, 0.25f);

        // Accent tick before the caption text
        int tickW = 6;
        int tickY = y + CAPTION_ROW_HEIGHT / 2;
        RenderUtil.fillRect(context, contentLeft, tickY, tickW, 1,
                ColorUtils.withAlphaChannel(accentColor & 0xFFFFFF, 0x88));

        int textX = contentLeft + tickW + 5;
        RenderUtil.drawText(context, row.caption, textX, captionY, captionColor, false);
        int ruleStart = textX + RenderUtil.getTextWidth(row.caption) + MEDIUM_GAP;
        int ruleEnd = availableRight;
        // The rule is skipped when no more than 8 pixels remain, so long captions do not get a
        // stub line.
        if (ruleEnd - ruleStart > MEDIUM_GAP) {
            RenderUtil.fillRect(context, ruleStart, tickY, ruleEnd - ruleStart, 1,
                    ColorUtils.withAlphaChannel(textColor & 0xFFFFFF, 0x10));
        }
    }

    /**
     * Draws an incoming request as a card with a glow, base fill, accent overlay, border and
     * leading accent strip, then the avatar, Accept and Decline buttons and two lines of text.
     */
    private void drawRequestRow(class_332 context, Row row, int y, int reservedWidth, int mouseX, int mouseY) {
        // The card extends 4 pixels past the content area on both sides, from left + 12 to
        // rightEdge + 4.
        int cardX = left + PADDING - 4;
        int rightEdge = left + PANEL_WIDTH - PADDING - reservedWidth;
        int cardWidth = rightEdge - cardX + 4;
        int cardY = y + 2;
        int cardHeightInner = cardHeight;

        // Hover is limited to the part of the card inside the list band, so a card scrolled partly
        // out of view is not highlighted by a cursor outside it.
        boolean cardHovered = mouseX >= cardX && mouseX < cardX + cardWidth
                && mouseY >= Math.max(cardY, listTop) && mouseY < Math.min(cardY + cardHeightInner, listBottom);

        RenderUtil.drawGlow(context, cardX, cardY, cardWidth, cardHeightInner, 8, accentColor & 0xFFFFFF,
                cardHovered ? 30 : 16);
        RenderUtil.fillRoundedRect(context, cardX, cardY, cardWidth, cardHeightInner, 8,
                cardHovered ? buttonHoverColor : buttonColor);
        RenderUtil.fillRoundedRect(context, cardX, cardY, cardWidth, cardHeightInner, 8,
                ColorUtils.withAlphaChannel(accentColor & 0xFFFFFF, cardHovered ? 0x33 : 0x22));
        RenderUtil.drawRoundedBorder(context, cardX, cardY, cardWidth, cardHeightInner, 8,
                ColorUtils.withAlphaChannel(accentColor & 0xFFFFFF, 0x55));

        // Accent strip on the leading edge of the card
        RenderUtil.fillRoundedRect(context, cardX + 2, cardY + 4, 2, cardHeightInner - 8, 1, accentColor);

        int avatarX = contentLeft;
        LetterAvatar.drawAvatar(context, row.displayName, avatarX, y + 8, AVATAR_SIZE);

        Button[] b = requestButtons(y, rightEdge);
        Button accept = b[0];
        Button decline = b[1];

        int fontHeight = RenderUtil.getFontHeight();
        // Button hover also requires the cursor inside the list band, matching the click handler's
        // band check.
        boolean acceptHov = isButtonHovered(mouseX, mouseY, accept);
        boolean declineHov = isButtonHovered(mouseX, mouseY, decline);

        // Accept = primary solid, Decline = quiet button
        RenderUtil.fillRoundedRect(context, accept.left, accept.top, accept.width, accept.height, 5,
                hoverTint(acceptHov));
        int acceptTextY = accept.top + (accept.height - fontHeight) / 2;
        RenderUtil.drawCenteredText(context, "Accept", accept.left + accept.width / 2, acceptTextY,
                contrastTextColor(), false);

        if (declineHov) {
            RenderUtil.fillRoundedRect(context, decline.left, decline.top, decline.width, decline.height, 5,
                    ColorUtils.withAlphaChannel(0xED4245, 0x1F));
        }
        RenderUtil.drawRoundedBorder(context, decline.left, decline.top, decline.width, decline.height, 5,
                declineHov ? ColorUtils.withAlphaChannel(0xED4245, 0x66) : ColorUtils.withAlphaChannel(textColor & 0xFFFFFF, 0x33));
        int declineTextY = decline.top + (decline.height - fontHeight) / 2;
        RenderUtil.drawCenteredText(context, "Decline", decline.left + decline.width / 2, declineTextY,
                declineHov ? errorColor : ColorUtils.lerpColor(mutedTextColor, textColor, 0.3f), false);

        // Headline = display name, subtitle = request direction
        int textX = avatarX + AVATAR_SIZE + TEXT_GAP + 3;
        int buttonsLeft = accept.left;
        // Text may run up to 8 pixels short of the Accept button's left edge.
        int maxTextW = buttonsLeft - MEDIUM_GAP - textX;

        float titleScale = 1.1f;
        int titleHeight = (int) (fontHeight * titleScale);
        int titleY = y + REQUEST_ROW_HEIGHT / 2 - titleHeight - 1;
        int subY = y + REQUEST_ROW_HEIGHT / 2 + 2;

        // The truncation width is divided by the 1.1 scale so the name still fits once enlarged;
        // 110 available pixels allow 100 unscaled pixels of text.
        String name = truncateText(row.displayName, (int) (maxTextW / titleScale));
        RenderUtil.pushScaled(context, textX, titleY, titleScale);
        RenderUtil.drawText(context, name, 0, 0, textColor, false);
        RenderUtil.popScaled(context);
        RenderUtil.drawText(context, truncateText("wants to be your friend", maxTextW), textX, subY, mutedTextColor, false);
    }

    /**
     * Draws a friend or sent-request row: hover highlight, avatar, an optional remove icon and two
     * text lines whose second line depends on the row kind.
     */
    private void drawFriendRow(class_332 context, Row row, int y, int reservedWidth, int mouseX, int mouseY) {
        int rowX = left + PADDING;
        int rowWidth = PANEL_WIDTH - 2 * PADDING - reservedWidth;
        int rowRightEdge = PANEL_WIDTH + left - PADDING - reservedWidth;
        // Like the request card, hover is clipped to the list band so partly hidden rows only
        // highlight in their visible part.
        boolean hovered = mouseX >= rowX && mouseX < rowX + rowWidth
                && mouseY >= Math.max(y, listTop) && mouseY < Math.min(y + ROW_HEIGHT, listBottom);
        if (hovered) RenderUtil.fillRoundedRect(context, rowX - 4, y + 1, rowWidth + 8, ROW_HEIGHT - 2, 5, buttonHoverColor);

        int avatarX = contentLeft;
        LetterAvatar.drawAvatar(context, row.displayName, avatarX, y + 5, FRIEND_AVATAR_SIZE);

        int fontHeight = RenderUtil.getFontHeight();
        int textX = avatarX + FRIEND_AVATAR_SIZE + MEDIUM_GAP;

        int remX;
        int remY = y + 6;
        int remSize = ICON_SIZE;
        // Only ONLINE and OFFLINE rows get a remove icon; its box matches the click handler's, and
        // text then stops 6 pixels before it. Sent-request rows have no icon and text may run to 2
        // pixels short of the edge.
        if (row.kind == RowKind.ONLINE || row.kind == RowKind.OFFLINE) {
            remX = rowRightEdge - remSize;
            boolean remHovered = isIconHovered(mouseX, mouseY, remX, remY);
            int remTextY = remY + (remSize - fontHeight) / 2;
            RenderUtil.drawCenteredText(context, "✕", remX + remSize / 2, remTextY,
                    remHovered ? errorColor : mutedTextColor, false);
            remX = remX - TEXT_GAP;
        } else {
            remX = rowRightEdge - 2;
        }

        // Headline (name) on top, supporting line underneath
        int textW = remX - textX;
        int line1Y = y + ROW_HEIGHT / 2 - fontHeight - 1;
        int line2Y = y + ROW_HEIGHT / 2 + 1;

        switch (row.kind) {
            case OUTGOING -> {
                RenderUtil.drawText(context, truncateText(row.displayName, textW), textX, line1Y, textColor, false);
                RenderUtil.drawText(context, truncateText("Request sent · pending", textW), textX, line2Y,
                        mutedTextColor, false);
            }
            case ONLINE -> {
                RenderUtil.drawText(context, truncateText(row.displayName, textW), textX, line1Y, textColor, false);
                String dot = "● ";
                RenderUtil.drawText(context, dot, textX, line2Y, onlineColor, false);
                int dotW = RenderUtil.getTextWidth(dot);
                boolean hasStatus = row.statusText != null && !row.statusText.isEmpty();
                // An empty or null status text falls back to "In menu" in the muted color; a
                // present one is drawn in the normal text color after the dot.
                String detail = hasStatus ? row.statusText : "In menu";
                int detailColor = hasStatus ? textColor : mutedTextColor;
                RenderUtil.drawText(context, truncateText(detail, Math.max(0, textW - dotW)), textX + dotW, line2Y,
                        detailColor, false);
            }
            default -> {
                RenderUtil.drawText(context, truncateText(row.displayName, textW), textX, line1Y, mutedTextColor, false);
                RenderUtil.drawText(context, "● Offline", textX, line2Y, offlineColor, false);
            }
        }
    }

    /**
     * Half-open containment test shared by every hit box in this screen: x and y are inclusive, x
     * + width and y + height exclusive.
     */
    static boolean isPointInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Hover check for the remove icon that also requires the cursor inside the list band.
     */
    private boolean isIconHovered(int mouseX, int mouseY, int x, int y) {
        return isPointInside(mouseX, mouseY, x, y, ICON_SIZE, ICON_SIZE)
                && mouseY >= listTop && mouseY < listBottom;
    }

    private boolean isButtonHovered(int mouseX, int mouseY, Button button) {
        return button.contains(mouseX, mouseY) && mouseY >= listTop && mouseY < listBottom;
    }

    /**
     * Shortens text to fit maxWidth by adding characters one at a time while the summed character
     * widths plus the ellipsis still fit, then appending the ellipsis. Null, empty or a
     * non-positive width return an empty string, and text that already fits is returned unchanged.
     */
    private static String truncateText(String text, int maxWidth) {
        if (text == null || text.isEmpty() || maxWidth <= 0) return "";
        if (RenderUtil.getTextWidth(text) <= maxWidth) return text;
        final String ellipsis = "…";
        final int ellipsisWidth = RenderUtil.getTextWidth(ellipsis);
        StringBuilder builder = new StringBuilder(text.length());
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int charWidth = RenderUtil.getTextWidth(String.valueOf(text.charAt(i)));
            // If not even the first character fits beside the ellipsis, the loop stops immediately
            // and the result is the ellipsis alone.
            if (width + charWidth + ellipsisWidth > maxWidth) break;
            builder.append(text.charAt(i));
            width += charWidth;
        }
        return builder.append(ellipsis).toString();
    }

}
