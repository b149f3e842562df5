/*
 * Adds a Friends button to the top-right corner of class_442, class_500 and class_526 screens
 * after they initialise, and draws a red count badge there on every frame. The button label is
 * built once per init, while the badge reads FriendService.getFriends() on each render of that
 * screen. Clicking opens FriendsScreen, passing client.field_1755.
 */
package com.example.myclient;

import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

public final class FriendsButtonInjector {
    private static final int BUTTON_WIDTH = 96;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_MARGIN = 6;

    private FriendsButtonInjector() {
    }

    public static void register() {
        ScreenEvents.AFTER_INIT.register((class_310 client, class_437 screen, int width, int height) -> {
            // Returns unless the screen is one of the three types.
            if (!(screen instanceof class_442) && !(screen instanceof class_500)
                    && (!(screen instanceof class_526))) {
                return;
            }

            // The number in the label comes from FriendService's pending requests while the
            // service is active, and from the local FriendStore otherwise. It stays fixed until
            // the screen initialises again.
            int pendingCount = FriendService.isActive() ? FriendService.getPendingRequests().size() : FriendStore.count();
            String label = "Friends (" + pendingCount + ")";

            // Placed a margin in from the top and right: on a 320-wide screen, x is 320-96-6 = 218
            // and the button spans to 314.
            class_4185 button = class_4185.method_46430(class_2561.method_43470(label), (class_4185 action) ->
                    client.method_1507(new FriendsScreen(client.field_1755))
            ).method_46434(width - BUTTON_WIDTH - BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
            Screens.getButtons(screen).add(button);

            // Registered on this screen instance only, so it draws after that screen's own
            // rendering.
            ScreenEvents.afterRender(screen).register((class_437 rendered, class_332 context, int mouseX, int mouseY, float delta) -> {
                List<FriendService.PendingRequest> friends = FriendService.getFriends();
                int count = friends.size();
                // No badge when the list is empty. The list is read every frame, so the badge
                // follows changes without a re-init.
                if (count <= 0) {
                    return;
                }

                // centerX is 8 px in from rendered.field_22789. A radius-8 dark disc under a
                // radius-7 red one leaves a 1-px dark ring.
                int centerX = rendered.field_22789 - BUTTON_MARGIN - 2;
                int centerY = BUTTON_MARGIN + 2;
                RenderUtil.fillCircle(context, centerX, centerY, 8, 0xFF16181C);
                RenderUtil.fillCircle(context, centerX, centerY, 7, 0xFFED4245);

                // Counts above 9 show as "9+".
                String text = count > 9 ? "9+" : Integer.toString(count);
                RenderUtil.drawCenteredText(context, text, centerX, centerY - RenderUtil.getFontHeight() / 2 + 1, 0xFFFFFFFF, false);
            });
        });
    }
}
