// Stand-in for Minecraft 1.21.11 EntityRenderDispatcher: sends each entity to its renderer; renderHitbox draws one box.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_898 {
    public final class_916 itemRenderer = new class_916();
    public final class_922 livingRenderer = new class_922() {};

    /** render: one entity, through its renderer. */
    public void method_3954(class_1297 entity, float tickDelta, class_4587 matrices, class_11659 queue, class_12075 cameraState) {  // render
        if (entity instanceof class_1542 item) {
            class_10039 state = new class_10039();
            itemRenderer.method_62470(item, state, tickDelta);
            itemRenderer.method_3996(state, matrices, queue, cameraState);
        } else if (entity instanceof class_1309 living) {
            class_10042 state = new class_10042();
            state.field_53460 = isHurt(living);
            livingRenderer.render(state);
        }
    }

    /** renderHitbox: logs "hitbox NAME #AARRGGBB". */
    private static void method_3956(class_4587 matrices, class_1297 entity, int color) {  // renderHitbox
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
