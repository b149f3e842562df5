// Stand-in for Minecraft 1.21.11 WorldRenderer: the sky, entities, weather and the targeted block's outline.
package net.minecraft;

import net.minecraft.client.main.Console;

public class class_761 {
    /** Vanilla's outline colour: black at alpha 0x66. */
    public static final int OUTLINE_COLOR = 0x66000000;
    public final class_9975 sky = new class_9975();
    public final class_9976 weather = new class_9976();
    public int ticks;

    /** drawBlockOutline: logs "block outline #AARRGGBB at X Y Z". */
    private void method_22712(class_4587 matrices, class_4597 vertexConsumers, double x, double y, double z, class_2338 pos, int color) {  // drawBlockOutline
        // Only logs the colour and block position; the game's drawBlockOutline draws the block's
        // outline shape through the vertex consumers.
        Console.render(String.format("block outline #%08X at %d %d %d", color, pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    /** renderTargetBlockOutline: the outline of the block under the crosshair, if any. */
    public void renderTargetBlockOutline(class_239 target, class_4184 camera, class_4587 matrices, class_4597 vertexConsumers) {
        if (target instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
            class_2338 pos = hit.method_17777();
            class_243 cam = camera.method_71156();
            this.method_22712(matrices, vertexConsumers, pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351,
                    pos.method_10260() - cam.field_1350, pos, OUTLINE_COLOR);
        }
    }
}
