package com.example.myclient.mixin;

import java.util.Map;
import java.util.WeakHashMap;

import com.example.myclient.ItemScaleModule;

import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales dropped item entities.
 *
 * Wraps {@code class_916.method_3996} in a HEAD push / RETURN pop that
 * scales by the value resolved for the entity's stack while the module
 * is active.
 */
@Mixin(class_916.class)
public class ItemEntityRendererMixin {

    /** Scale resolved from each entity's stack in method_62470, kept with its render
     *  state until method_3996 draws that state: the game updates every state
     *  of a frame before it draws any. */
    @Unique private final Map<class_10039, Float> myclient$scales = new WeakHashMap<>();

    /**
     * require = 0 lets loading go on without this hook. In that case no scale is stored, and
     * method_3996 uses 1.
     */
    @Inject(method = "method_62470", at = @At("TAIL"), require = 0)
    private void myclient$resolveScale(class_1542 entity, class_10039 state, float tickDelta, CallbackInfo ci) {
        myclient$scales.put(state, ItemScaleModule.getItemScale(entity.method_6983()));
    }

    @Inject(method = "method_3996", at = @At("HEAD"), require = 1)
    private void myclient$scalePush(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
        // Push and pop read the same toggle, so they stay paired. Both must keep checking the same
        // condition.
        if (!ItemScaleModule.isActive()) return;
        float s = myclient$scales.getOrDefault(state, 1F);
        matrices.method_22903();
        matrices.method_22905(s, s, s);
    }

    /**
     * RETURN covers every return point of method_3996, so each exit pops the matrix pushed at
     * HEAD.
     */
    @Inject(method = "method_3996", at = @At("RETURN"), require = 1)
    private void myclient$scalePop(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
        if (!ItemScaleModule.isActive()) return;
        matrices.method_22909();
    }
}
