/*
 * Draws a panel listing the names from FriendStore, each coloured by whether it appears in the
 * current connection's player roster. Each onRender rebuilds a lowercase set of roster names, then
 * makes two passes over the friend list with the same filter. The first pass counts rows and finds
 * the widest text to size the box; the second draws the header, dots and names inside a scaled
 * transform. The header names the server through getServerName, and placeholder lines appear when
 * the list is empty or the filter hides every friend.
 */
package com.example.myclient;

import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_642;

/**
 * Friends list overlay: every friend, marked online when they are on your
 * current server. The online set is read from the connected server's player
 * list (the tab-list roster), so it reflects who you can actually see.
 *
 * Players on other servers can't be seen from here, so an off-server friend
 * always shows as offline.
 */
public class FriendsModule extends HudElement {
    private final BooleanSetting onlineOnly;
    private final BooleanSetting background;
    private final BooleanSetting textShadow;
    private final IntSetting backgroundColor;
    private final IntSetting headerColor;
    private final IntSetting onlineColor;
    private final IntSetting offlineColor;

    // Reused each render frame so we don't allocate per-frame.
    private final Set<String> onlineNames = new HashSet<>();

    public FriendsModule() {
        super("Friends", "Friends", "Your friends and who is on your current server.", Category.HUD);
        setX(2);
        setY(110);

        onlineOnly = addSetting(new BooleanSetting("Only Online", false));
        background = addSetting(new BooleanSetting("Background", true));
        textShadow = addSetting(new BooleanSetting("Text Shadow", true));
        // The colours are ARGB ints; the background default has a partial alpha, so the world
        // shows through the panel.
        backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));
        headerColor = addSetting(new IntSetting("Header Color", 0xFFFFFFFF));
        onlineColor = addSetting(new IntSetting("Online Color", 0xFF55FF55));
        offlineColor = addSetting(new IntSetting("Offline Color", 0xFFAAAAAA));

        onlineOnly.setDescription("Hide friends who are not on your current server. Off-server friends always count as offline (no cross-server backend).");
        background.setDescription("Draw a rounded panel behind the list");
        textShadow.setDescription("Draw text with a drop shadow");
        backgroundColor.setDescription("Panel background colour (ARGB)");
        headerColor.setDescription("Colour of the header line");
        onlineColor.setDescription("Colour + dot for friends on YOUR current server");
        offlineColor.setDescription("Colour for friends not on your server. Friends on other servers can't be detected and always show offline.");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // This is cleared before the handler check, so with no handler every friend reads as
        // offline.
        onlineNames.clear();
        class_634 handler = client.method_1562();
        if (handler != null) {
            for (class_640 e : handler.method_2880()) {
                GameProfile profile = e.method_2966();
                // Entries with no profile or an empty name are skipped.
                if (profile != null) {
                    String n = profile.name();
                    if (n != null && !n.isEmpty()) onlineNames.add(n.toLowerCase(Locale.ROOT));
                }
            }
        }

        String header = "Friends — " + getServerName();
        List<String> friends = FriendStore.getNames();

        boolean bg = background.getValue();
        boolean shadow = textShadow.getValue();
        float scale = getScale();
        int fh = RenderUtil.getFontHeight();
        // Padding applies only with a background, so without one the text starts at the element's
        // origin.
        int pad = bg ? 3 : 0;
        int lineH = fh + 1;
        // This width is reserved to the left of every name, including offline names, so the names
        // line up.
        int dotArea = 6;

        int width = RenderUtil.getTextWidth(header);
        int rows;
        // The sizing pass must apply the same Only Online filter as the drawing loop below, or the
        // box and the rows drawn in it will disagree.
        if (friends.isEmpty()) {
            width = Math.max(width, RenderUtil.getTextWidth("No friends — /friend add <name>"));
            rows = 1;
        } else {
            rows = 0;
            for (String f : friends) {
                boolean online = onlineNames.contains(f.toLowerCase(Locale.ROOT));
                if (onlineOnly.getValue() && !online) continue;
                rows++;
                width = Math.max(width, dotArea + RenderUtil.getTextWidth(f));
            }
            // When the filter hid every friend, one placeholder row keeps the box from collapsing
            // to the header.
            if (rows == 0) {
                width = Math.max(width, RenderUtil.getTextWidth("(no friends online here)"));
                rows = 1;
            }
        }
        rows += 1; // header line

        int boxW = width + pad * 2;
        // The last line needs no trailing gap, hence the -1. With a background, two friends and fh
        // 9 this gives 3 rows: 3 × 10 + 6 - 1 = 35.
        int boxH = rows * lineH + pad * 2 - 1;
        // The reported size is the scaled box rounded up, so it covers the drawn panel at any
        // scale.
        setSize((int) Math.ceil(boxW * scale), (int) Math.ceil(boxH * scale));

        // Everything drawn after this uses box coordinates from 0,0, and popScaled at the end must
        // pair with this push.
        RenderUtil.pushScaled(context, getX(), getY(), scale);
        if (bg) {
            RenderUtil.fillRoundedRect(context, 0, 0, boxW, boxH, RenderUtil.getHudCornerRadius(), backgroundColor.getValue());
        }

        int x = pad;
        int y = pad;
        RenderUtil.drawText(context, header, x, y, headerColor.getValue(), shadow);
        y += lineH;

        if (friends.isEmpty()) {
            RenderUtil.drawText(context, "No friends — /friend add <name>", x, y, offlineColor.getValue(), shadow);
        } else {
            boolean shown = false;
            for (String f : friends) {
                boolean online = onlineNames.contains(f.toLowerCase(Locale.ROOT));
                if (onlineOnly.getValue() && !online) continue;
                shown = true;
                int color = online ? onlineColor.getValue() : offlineColor.getValue();
                if (online) {
                    // The dot is a circle of radius 2, centred 2 px in and half a font height
                    // down, inside the 6 px dotArea.
                    RenderUtil.fillCircle(context, x + 2, y + fh / 2, 2, color);
                }
                RenderUtil.drawText(context, f, x + dotArea, y, color, shadow);
                y += lineH;
            }
            // shown stays false only when the filter hid every friend, which matches the rows == 0
            // case in the sizing pass.
            if (!shown) {
                RenderUtil.drawText(context, "(no friends online here)", x, y, offlineColor.getValue(), shadow);
            }
        }

        RenderUtil.popScaled(context);
    }

    private String getServerName() {
        // No handler shows a dash; otherwise singleplayer is checked, then the server entry's
        // field_3761 if it is not blank, then a generic label.
        if (client.method_1562() == null) return "—";
        if (client.method_1542()) return "Singleplayer";
        class_642 server = client.method_1558();
        if (server != null && server.field_3761 != null && !server.field_3761.isBlank()) return server.field_3761;
        return "Multiplayer";
    }
}
