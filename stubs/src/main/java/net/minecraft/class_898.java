// Stand-in for Minecraft 1.21.11 EntityRenderDispatcher: updates the dropped items' states, then sends each entity to its renderer; renderHitbox draws one box.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Console;

public class class_898 {
    public final class_916 itemRenderer = new class_916();
    public final class_922 livingRenderer = new class_922() {};
    /** The dropped items' states of this frame, each updated before any is drawn, as the game does. */
    private final Map<class_1297, class_10039> itemStates = new HashMap<>();

    /** getAndUpdateRenderState: a dropped item's state, read from it before the frame draws entities. */
    public void updateRenderState(class_1297 entity, float tickDelta) {
        if (entity instanceof class_1542 item) {
            class_10039 state = new class_10039();
            itemRenderer.method_62470(item, state, tickDelta);
            itemStates.put(entity, state);
        }
    }

    /** render: one entity, through its renderer. */
    public void method_3954(class_1297 entity, float tickDelta, class_4587 matrices, class_11659 queue, class_12075 cameraState) {  // render
        // Entities that are neither dropped items nor living are not drawn at all, unlike the
        // game's dispatcher, which sends every entity to its renderer.
        if (entity instanceof class_1542) {
            itemRenderer.method_3996(itemStates.remove(entity), matrices, queue, cameraState);
        } else if (entity instanceof class_1309 living) {
            class_10042 state = new class_10042();
            state.field_53460 = isHurt(living);
            livingRenderer.render(state);
        }
    }

    /** renderHitbox: logs "hitbox NAME #AARRGGBB". */
    private static void method_3956(class_4587 matrices, class_1297 entity, int color) {  // renderHitbox
        // Only logs the name and colour; the game's renderHitbox draws the box's lines.
        Console.render(String.format("hitbox %s #%08X", entity.method_5477().getString(), color));
    }

    /** LivingEntityRenderer.updateRenderState: hurt while the hurt flash runs (or dying). */
    static boolean isHurt(class_1309 entity) {
        return entity.hurtTime > 0 || entity.method_6032() <= 0.0F;
    }

    /** The item's id path ("diamond_sword"), or "air" for no stack. */
    static String itemId(class_1799 stack) {
        if (stack == null || stack.method_7960()) return "air";
        return class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
    }
}
