// Stand-in for Fabric API's ScreenEvents: AFTER_INIT for every screen, afterRender per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(l -> (c, s, w, h) -> l.forEach(e -> e.afterInit(c, s, w, h)));
    private static final Map<class_437, Event<AfterRender>> AFTER_RENDER = new WeakHashMap<>();

    public static Event<AfterRender> afterRender(class_437 screen) {
        // Kept for the screen's life; Fabric resets these events whenever the screen is
        // initialised again.
        return AFTER_RENDER.computeIfAbsent(screen, s -> new Event<>(l -> (sc, c, x, y, d) -> l.forEach(e -> e.afterRender(sc, c, x, y, d))));
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int width, int height);
    }

    public interface AfterRender {
        void afterRender(class_437 screen, class_332 context, int mouseX, int mouseY, float delta);
    }
}
