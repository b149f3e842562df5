// Stand-in for Minecraft 1.21.11 ItemEntityRenderer: a dropped item drawn at the size its pose matrix gives.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;
import org.joml.Vector3f;

public class class_916 {
    /** updateRenderState */
    public void method_62470(class_1542 entity, class_10039 state, float tickDelta) {  // updateRenderState
        state.stack = entity.method_6983();
    }

    /** render: logs "dropped item ID scale S.SS" with the pose's scale. */
    public void method_3996(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {  // render
        matrices.method_22903();
        // Logs the pose's x scale instead of drawing the item model as the game does.
        float scale = matrices.method_23760().method_23761().getScale(new Vector3f()).x;
        Console.render(String.format(Locale.ROOT, "dropped item %s scale %.2f", class_898.itemId(state.stack), scale));
        matrices.method_22909();
    }
}
