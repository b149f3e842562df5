/*
 * Turns changes in FriendService's friend and incoming-request lists into on-screen toasts with a
 * sound. checkFriendUpdates is meant to be called repeatedly. While connected, it compares the
 * current lists with static snapshots from the previous call, notifies for each new key, then
 * replaces the snapshots. The first connected call only fills the snapshots, so entries already
 * present then never notify. FriendToast draws the notice and hides itself after a time scaled by
 * the toast manager.
 */
package com.example.myclient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_368;
import net.minecraft.class_374;

public final class FriendNotifier {
    private static final int BACKGROUND_COLOR = 0xF216181C;
    private static final int BORDER_COLOR = 0x26FFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int SUBTEXT_COLOR = 0xFF8A8E96;
    private static final int ACCEPTED_COLOR = 0xFF57F287;
    private static final int REQUEST_COLOR = 0xFF5865F2;
    private static final long TOAST_DURATION_MS = 5000L;

    /**
     * Snapshots of the keys seen on the previous connected poll, one per list; each poll rebuilds
     * them in full.
     */
    private static final Set<String> notifiedAccepted = new HashSet<>();
    private static final Set<String> notifiedRequests = new HashSet<>();
    /**
     * Set by the first connected poll; nothing in this class clears it.
     */
    private static boolean primed = false;

    private FriendNotifier() {}

    /**
     * Returns quietly when client is null, when the service isn't CONNECTED, or when anything
     * throws. A throw before the snapshot swap leaves the previous snapshots in place.
     */
    public static void checkFriendUpdates(class_310 client) {
        try {
            if (client == null) {
                return;
            }
            if (FriendService.getConnectionState() != FriendService.ConnectionState.CONNECTED) {
                return;
            }

            List<FriendService.PendingRequest> friendList = FriendService.getFriends();
            List<FriendService.FriendEntry> incoming = FriendService.getPendingRequests();
            // Null lists count as empty. A null reply on a later poll therefore empties the
            // snapshots, and every entry that comes back afterwards notifies again.
            if (friendList == null) {
                friendList = List.of();
            }
            if (incoming == null) {
                incoming = List.of();
            }

            if (!primed) {
                for (FriendService.PendingRequest friend : friendList) {
                    notifiedAccepted.add(keyOf(friend.getUuid(), friend.getName()));
                }
                for (FriendService.FriendEntry pending : incoming) {
                    notifiedRequests.add(keyOf(pending.getUuid(), pending.getName()));
                }
                primed = true;
                return;
            }

            // Initial capacity is twice the list size with a floor of 4; for 10 friends that is
            // 20.
            Set<String> currentAccepted = new HashSet<>(Math.max(4, friendList.size() * 2));
            for (FriendService.PendingRequest friend : friendList) {
                String key = keyOf(friend.getUuid(), friend.getName());
                currentAccepted.add(key);
                // Only keys absent from the previous snapshot notify. Because the snapshot is
                // replaced rather than merged, a friend who drops out and later returns notifies
                // again.
                if (!notifiedAccepted.contains(key)) {
                    class_1144 soundManager = client.method_1483();
                    String friendName = displayName(friend.getName());
                    showToast(client, new FriendToast(FriendToast.Kind.ACCEPTED, friendName));
                    playAcceptedSound(soundManager);
                }
            }

            Set<String> currentRequests = new HashSet<>(Math.max(4, incoming.size() * 2));
            for (FriendService.FriendEntry pending : incoming) {
                String key = keyOf(pending.getUuid(), pending.getName());
                currentRequests.add(key);
                if (!notifiedRequests.contains(key)) {
                    class_1144 soundManager = client.method_1483();
                    String fromName = displayName(pending.getName());
                    showToast(client, new FriendToast(FriendToast.Kind.REQUEST, fromName));
                    playRequestSound(soundManager);
                }
            }

            // Runs after both loops, so each key is compared against the previous poll, not the
            // current one.
            notifiedAccepted.clear();
            notifiedAccepted.addAll(currentAccepted);
            notifiedRequests.clear();
            notifiedRequests.addAll(currentRequests);
        } catch (Throwable throwable) {
            return;
        }
    }

    /**
     * Uses the UUID when it is present and not blank, otherwise a name-based key. For uuid null
     * and name Alex the key is name:Alex. With both missing it is name: for every such entry, so
     * they share one key and notify once.
     */
    private static String keyOf(String uuid, String name) {
        if (uuid != null && !uuid.isBlank()) {
            return uuid;
        }
        return "name:" + (name == null ? "" : name);
    }

    /**
     * Fallback text for the toast and avatar when the name is null or blank.
     */
    private static String displayName(String name) {
        return name != null && !name.isBlank() ? name : "Someone";
    }

    private static void showToast(class_310 client, class_368 toast) {
        // Any failure from the toast manager is swallowed, so it never reaches checkFriendUpdates.
        try {
            class_374 toastManager = client.method_1566();
            if (toastManager != null) {
                toastManager.method_1999(toast);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void playRequestSound(class_1144 soundManager) {
        playSound(soundManager, class_3417.field_26980);
    }

    private static void playAcceptedSound(class_1144 soundManager) {
        playSound(soundManager, class_3417.field_14627);
    }

    private static void playSound(class_1144 soundManager, class_3414 sound) {
        // Sound failures are swallowed the same way, and a null manager or sound plays nothing.
        try {
            if (soundManager != null && sound != null) {
                soundManager.method_4873(class_1109.method_4758(sound, 1.0F));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A fixed 176x32 toast with an accent strip, an avatar and two text lines. The title, message
     * and accent colour are fixed at construction from the kind.
     */
    static final class FriendToast implements class_368 {
        enum Kind {
            REQUEST,
            ACCEPTED
        }

        private static final int WIDTH = 176;
        private static final int HEIGHT = 32;
        private static final int PADDING = 6;
        private static final int ICON_SIZE = 16;

        private final Kind kind;
        private final String playerName;
        private final String title;
        private final String message;
        private final int accentColor;

        /**
         * -1 means not yet shown; the first method_61989 call latches the manager's time as the
         * start.
         */
        private long startTime = -1L;
        private class_368.class_369 visibility = class_368.class_369.field_2210;

        FriendToast(Kind kind, String playerName) {
            this.kind = kind;
            this.playerName = playerName;
            if (kind == Kind.REQUEST) {
                this.title = "Friend request";
                this.message = playerName + " wants to be your friend";
                this.accentColor = REQUEST_COLOR;
            } else {
                this.title = "Now friends";
                this.message = "You and " + playerName + " are now friends";
                this.accentColor = ACCEPTED_COLOR;
            }
        }

        @Override
        public int method_29049() {
            return WIDTH;
        }

        @Override
        public int method_29050() {
            return HEIGHT;
        }

        @Override
        public class_368.class_369 method_61988() {
            return visibility;
        }

        @Override
        public void method_61989(class_374 manager, long time) {
            if (startTime < 0L) {
                startTime = time;
            }

            double speed = 1.0D;
            try {
                if (manager != null) {
                    speed = manager.method_48221();
                }
            } catch (Throwable ignored) {
            }

            // Visible while the elapsed time is below 5000 ms times the manager's method_48221
            // value. That value defaults to 1.0 when the manager is null or the call fails, and at
            // 2.0 the toast stays for 10000 ms.
            double adjustedDuration = TOAST_DURATION_MS * speed;
            visibility = (time - startTime < adjustedDuration) ? class_368.class_369.field_2210 : class_368.class_369.field_2209;
        }

        @Override
        public void method_1986(class_332 context, class_327 textRenderer, long time) {
            try {
                int width = method_29049();
                int height = method_29050();
                // Background first, then a 2-px accent strip on the left, then the border, so the
                // border is drawn over both.
                RenderUtil.fillRoundedRect(context, 0, 0, width, height, 4, BACKGROUND_COLOR);
                RenderUtil.fillRoundedRect(context, 0, 0, 2, height, 1, accentColor);
                RenderUtil.drawRoundedBorder(context, 0, 0, width, height, 4, BORDER_COLOR);

                int avatarX = PADDING;
                // The 16-px avatar is centred vertically: (32-16)/2 = 8.
                int avatarY = (height - ICON_SIZE) / 2;
                LetterAvatar.drawAvatar(context, playerName, avatarX, avatarY, ICON_SIZE);

                // Text starts at 6+16+6 = 28, which leaves 176-28-6 = 142 px for each line before
                // truncation.
                int textX = avatarX + ICON_SIZE + PADDING;
                int lineHeight = RenderUtil.getFontHeight();
                int lineGap = 1;
                // Two lines plus a 1-px gap, centred vertically. With a 9-px font that is 19 px,
                // and startY is (32-19)/2 = 6.
                int contentHeight = lineHeight * 2 + lineGap;
                int startY = (height - contentHeight) / 2;

                String visibleTitle = truncate(title, width - textX - PADDING);
                // The title is drawn twice, the second copy one pixel to the right without shadow,
                // which thickens it.
                RenderUtil.drawText(context, visibleTitle, textX, startY, TEXT_COLOR, true);
                RenderUtil.drawText(context, visibleTitle, textX + 1, startY, TEXT_COLOR, false);

                String visibleMessage = truncate(message, width - textX - PADDING);
                RenderUtil.drawText(context, visibleMessage, textX, startY + lineHeight + lineGap, SUBTEXT_COLOR, true);
            } catch (Throwable ignored) {
            }
        }

        /**
         * Returns "" for null text or no room, and the text itself if it fits. Otherwise it
         * returns the longest prefix that still fits with "..." appended. Characters are added one
         * at a time and the one that overflows is dropped, so if the first character already
         * overflows the result is just "...". Each step measures the whole prefix again.
         */
        private static String truncate(String text, int maxWidth) {
            if (text == null || maxWidth <= 0) {
                return "";
            }
            if (RenderUtil.getTextWidth(text) <= maxWidth) {
                return text;
            }

            String suffix = "...";
            int suffixWidth = RenderUtil.getTextWidth(suffix);
            StringBuilder builder = new StringBuilder(text.length());
            for (int index = 0; index < text.length(); index++) {
                builder.append(text.charAt(index));
                if (RenderUtil.getTextWidth(builder.toString()) + suffixWidth > maxWidth) {
                    builder.setLength(Math.max(0, builder.length() - 1));
                    break;
                }
            }
            return builder.append(suffix).toString();
        }
    }
}
