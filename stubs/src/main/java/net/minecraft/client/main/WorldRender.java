// Stand-in for the world part of Minecraft's frame (GameRenderer.renderWorld and WorldRenderer.render): each effect is one render-log line.
package net.minecraft.client.main;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12075;
import net.minecraft.class_12076;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_746;
import net.minecraft.class_765;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_898;
import net.minecraft.class_9779;
import org.joml.Matrix4f;

public final class WorldRender {
    /** The client's world renderer (sky, weather, block outline), particle manager and entity render dispatcher. */
    public static final class_761 WORLD_RENDERER = new class_761();
    public static final class_702 PARTICLES = new class_702();
    public static final class_898 ENTITIES = new class_898();
    public static final class_765 LIGHTMAP = new class_765();
    /** The render distance in chunks (the fog ends at 16 blocks a chunk). */
    public static final int VIEW_DISTANCE = 12;
    private static final class_4597 CONSUMERS = new class_4597() {};

    private WorldRender() {}

    /** One game tick of what the renderers animate: particles age, the floating item counts down. */
    public static void tick(class_310 client) {
        PARTICLES.tick();
        client.field_1773.tick();
        WORLD_RENDERER.ticks++;
    }

    /** The world part of a frame: nothing without a world and a player. */
    public static void render(class_310 client, float tickDelta) {
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        if (world == null || player == null) return;
        class_757 gameRenderer = client.field_1773;
        class_9779 tickCounter = () -> tickDelta;

        class_4184 camera = gameRenderer.method_19418();
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(world, player, perspective != class_5498.field_26664, perspective == class_5498.field_26666, tickDelta);
        // Unlike the game, which draws the frame, this stub only writes the camera state and the
        // field of view as render-log lines.
        Console.render(camera.describe());
        Console.render(String.format(Locale.ROOT, "fov %.1f", gameRenderer.fov(tickDelta)));
        gameRenderer.applyViewEffects(new class_4587(), tickDelta);
        LIGHTMAP.method_3313(tickDelta);

        // The render distance here is always the fixed VIEW_DISTANCE of 12 chunks, while the game
        // reads it from the player's video options.
        gameRenderer.fogRenderer.method_3211(camera, VIEW_DISTANCE, false, tickCounter, 0.0F, world);

        class_12076 sky = new class_12076();
        WORLD_RENDERER.sky.method_74926(world, tickDelta, camera, sky);
        WORLD_RENDERER.sky.render(sky);

        class_4587 matrices = new class_4587();
        class_12075 cameraState = new class_12075();
        cameraState.pos = camera.method_71156();
        for (class_1297 entity : world.method_18112()) ENTITIES.updateRenderState(entity, tickDelta);
        for (class_1297 entity : world.method_18112()) {
            if (entity == camera.focusedEntity() && !camera.thirdPerson()) continue;
            ENTITIES.method_3954(entity, tickDelta, matrices, null, cameraState);
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
            public class_4587 matrices() { return matrices; }
            public class_4597 consumers() { return CONSUMERS; }
        });

        WORLD_RENDERER.renderTargetBlockOutline(client.field_1765, camera, matrices, CONSUMERS);
        PARTICLES.render();
        WORLD_RENDERER.weather.render(world, camera, WORLD_RENDERER.ticks, CONSUMERS);

        if (!gameRenderer.renderHand(tickDelta, new Matrix4f())) Console.render("hand hidden");
        gameRenderer.overlayRenderer.render(new class_4587(), tickDelta, null);
    }

    /** The HUD: the vanilla parts, then Fabric's HudRenderCallback (InGameHud.render). */
    public static void renderHud(class_310 client, class_332 context, float tickDelta) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        client.inGameHud.method_1753(context, () -> tickDelta);
    }
}
