package com.example.myclient.mixin;

import net.minecraft.class_1132;
import net.minecraft.class_1133;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the integrated (singleplayer) server's LAN state:
 *
 *   field_5522  (int lan port)
 *   field_5519  (class_1133 lan pinger)
 */
@Mixin(class_1132.class)
public interface IntegratedServerAccessor {
    /**
     * Each getter and setter pair names the same field. Mixin builds the body from the name and
     * signature, so the declared types must match the field.
     */
    @Accessor("field_5522")  int  getLanPort();
    @Accessor("field_5522")  void setLanPort(int port);
    @Accessor("field_5519")  class_1133 getLanPinger();
    @Accessor("field_5519")  void setLanPinger(class_1133 pinger);
}
