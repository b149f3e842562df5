// Stand-in for Minecraft 1.21.11 LivingEntityRenderer: a living entity's tint and hurt overlay.
package net.minecraft;

import net.minecraft.client.main.Console;

public abstract class class_922 {
    /** getOverlay: packed (u, v) overlay; v 3 is the red hurt flash, v 10 none. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {  // getOverlay
        int u = (int) (whiteOverlayProgress * 15.0F);
        int v = state.field_53460 ? 3 : 10;
        return u | v << 16;
    }

    /** getMixColor: the colour the model is multiplied by (opaque white: no tint). */
    protected int method_62484(class_10042 state) {  // getMixColor
        return -1;
    }

    /** render: a hurt entity logs "hurt tint #AARRGGBB overlay red|none". */
    public void render(class_10042 state) {
        int tint = this.method_62484(state);
        int overlay = method_23622(state, 0.0F);
        if (state.field_53460) {
            // Logs only for a hurt entity and draws no model, unlike the game's render.
            Console.render(String.format("hurt tint #%08X overlay %s", tint, (overlay >>> 16) == 3 ? "red" : "none"));
        }
    }
}
