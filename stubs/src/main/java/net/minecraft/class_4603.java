// Stand-in for Minecraft 1.21.11 InGameOverlayRenderer: the floating item (totem pop) shown for 40 ticks.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;
import org.joml.Vector3f;

public class class_4603 {
    /** The floating item and the ticks it has left: set by show(), counted down by tick(). */
    public class_1799 floatingItem;
    public int floatingItemTimeLeft;

    /** showFloatingItem: a totem pop. */
    public void show(class_1799 stack) {
        floatingItem = stack;
        floatingItemTimeLeft = 40;
    }

    public void tick() {
        if (floatingItemTimeLeft > 0 && --floatingItemTimeLeft == 0) floatingItem = null;
    }

    /** Draws the floating item when one is shown. */
    public void render(class_4587 matrices, float tickDelta, class_11659 queue) {
        if (floatingItem != null && floatingItemTimeLeft > 0) this.method_70939(matrices, tickDelta, queue);
    }

    /** renderFloatingItem: logs "totem pop ID scale S.SS" with the pose's scale. */
    private void method_70939(class_4587 matrices, float tickDelta, class_11659 queue) {  // renderFloatingItem
        matrices.method_22903();
        float scale = matrices.method_23760().method_23761().getScale(new Vector3f()).x;
        // Only logs a line here, while Minecraft renders the item model at this pose.
        Console.render(String.format(Locale.ROOT, "totem pop %s scale %.2f", class_898.itemId(floatingItem), scale));
        matrices.method_22909();
    }
}
