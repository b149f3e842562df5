// Stand-in for Minecraft 1.21.11 HeldItemRenderer: the first-person items, posed by the swing or eat transform.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_759 {
    private class_1268 currentHand = class_1268.field_5808;

    /** renderItem(tickDelta, matrices, queue, player, light): both hands, each with its stack. */
    public void renderHands(float tickDelta, class_4587 matrices, class_11659 queue, class_746 player, int light) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = hand == class_1268.field_5808 ? player.method_6047() : player.method_6079();
            if (stack == null || stack.method_7960()) continue;
            // Only the main hand ever swings here, while Minecraft swings whichever hand the
            // player used.
            float swing = hand == class_1268.field_5808 ? player.handSwingProgress : 0.0F;
            // Equip progress is always 0, so the item never dips, while Minecraft interpolates it
            // between ticks.
            this.method_3228(player, tickDelta, player.method_36455(), hand, swing, stack, 0.0F, matrices, queue, light);
        }
    }

    /** renderFirstPersonItem: the eat/drink pose while eating or drinking (a consumable in use), else the swing pose; then the item. */
    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,  // renderFirstPersonItem
            float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        class_1306 mainArm = player.method_6068();
        class_1306 arm = hand == class_1268.field_5808 ? mainArm : mainArm.method_5928();
        int sign = arm == class_1306.field_6183 ? 1 : -1;
        currentHand = hand;
        matrices.method_22903();
        // Only the main hand gets the eat/drink pose here, while Minecraft uses the hand in use
        // and its item's use action.
        if (player.method_6115() && player.method_6014() > 0 && hand == class_1268.field_5808 && item.method_57826(class_9334.field_53964)) {
            this.method_3218(matrices, tickDelta, arm, item, player);
        } else {
            // Goes straight to the swing rotations, while Minecraft first applies the equip offset
            // and swing translation.
            this.method_65816(swingProgress, matrices, sign, arm);
        }
        this.method_3233(player, item, null, matrices, queue, light);
        matrices.method_22909();
    }

    /** renderItem: logs "held item main_hand|off_hand ID scale S.SS rot X Y Z" with the pose's scale and its rotation as X Y Z angles applied Y, then X, then Z (degrees). */
    public void method_3233(class_1309 entity, class_1799 stack, class_811 displayContext, class_4587 matrices, class_11659 queue, int light) {  // renderItem
        // Only logs the pose, while Minecraft renders the item's model with it.
        Matrix4f pose = matrices.method_23760().method_23761();
        Vector3f scale = pose.getScale(new Vector3f());
        Vector3f angles = new Matrix4f(pose).normalize3x3().getUnnormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
        Console.render(String.format(Locale.ROOT, "held item %s %s scale %.2f rot %.1f %.1f %.1f",
                currentHand == class_1268.field_5808 ? "main_hand" : "off_hand", class_898.itemId(stack), scale.x,
                degrees(angles.x), degrees(angles.y), degrees(angles.z)));
    }

    private static double degrees(float radians) {
        return Math.round(Math.toDegrees(radians) * 10.0) / 10.0 + 0.0;
    }

    /** swingArm: the swing pose. */
    private void method_65816(float swingProgress, class_4587 matrices, int armX, class_1306 arm) {  // swingArm
        float f = class_3532.method_15374(swingProgress * swingProgress * (float) Math.PI);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(armX * (45.0F + f * -20.0F)));
        float g = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(armX * g * -20.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(g * -80.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(armX * -45.0F));
    }

    /** applyEatOrDrinkTransformation: the eat/drink pose. */
    private void method_3218(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 stack, class_1657 player) {  // applyEatOrDrinkTransformation
        float f = player.method_6014() - tickDelta + 1.0F;
        float g = f / stack.method_7935(player);
        if (g < 0.8F) {
            float h = class_3532.method_15379(class_3532.method_15362(f / 4.0F * (float) Math.PI) * 0.1F);
            matrices.method_46416(0.0F, h, 0.0F);
        }
        float h = 1.0F - (float) Math.pow(g, 27.0);
        int i = arm == class_1306.field_6183 ? 1 : -1;
        matrices.method_46416(h * 0.6F * i, h * -0.5F, h * 0.0F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(i * h * 90.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(h * 10.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(i * h * 30.0F));
    }
}
