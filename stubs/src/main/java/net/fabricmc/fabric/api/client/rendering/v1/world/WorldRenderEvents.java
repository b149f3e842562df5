// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(l -> c -> l.forEach(e -> e.afterEntities(c)));

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
