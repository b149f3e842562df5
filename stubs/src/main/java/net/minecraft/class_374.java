// Stand-in for Minecraft 1.21.11 ToastManager: toasts shown at the top right until they hide.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Console;

public class class_374 {
    private final Map<class_368, Long> shown = new LinkedHashMap<>();

    /**
     * Shows the toast at once, with no queue and no limit on slots, unlike the game, which queues
     * toasts beyond what fits on screen.
     */
    public void method_1999(class_368 toast) {  // add
        Console.effect("toast shown: " + toast.getClass().getSimpleName());
        shown.put(toast, System.currentTimeMillis());
    }

    public double method_48221() { return 1.0; }  // getNotificationDisplayTimeMultiplier

    /** Draws each toast; one that reports HIDE is removed. */
    public void draw(class_332 context, int screenWidth) {
        int y = 0;
        for (Map.Entry<class_368, Long> e : new ArrayList<>(shown.entrySet())) {
            class_368 toast = e.getKey();
            long time = System.currentTimeMillis() - e.getValue();
            toast.method_61989(this, time);
            if (toast.method_61988() == class_368.class_369.field_2209) {
                shown.remove(toast);
                continue;
            }
            context.method_51448().pushMatrix();
            context.method_51448().translate(screenWidth - toast.method_29049(), y);
            toast.method_1986(context, class_310.method_1551().field_1772, time);
            context.method_51448().popMatrix();
            y += toast.method_29050();
        }
    }
}
