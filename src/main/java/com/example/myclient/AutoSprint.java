/*
 * Each tick, calls method_5728(true) on client.field_1724 when the movement condition set by the
 * settings holds. It only ever passes true.
 */
package com.example.myclient;

public class AutoSprint extends HudElement {

    private final BooleanSetting anyDirection = addSetting(new BooleanSetting("Any Direction", false));
    private final BooleanSetting whileSneaking = addSetting(new BooleanSetting("While Sneaking", false));

    public AutoSprint() {
        super("AutoSprint", "Auto Sprint",
                "Always sprints when you move (no need to hold sprint).", Category.MOVEMENT);
        anyDirection.setDescription("Also sprint sideways & backwards");
        whileSneaking.setDescription("Keep sprinting even while sneaking");
    }

    @Override
    public void onTick() {
        // The tick does nothing while field_1724 is null or method_6115 is true. Unless While
        // Sneaking is on, it also does nothing while method_5715 is true.
        if (client.field_1724 == null || client.field_1724.method_6115()) return;
        if (!whileSneaking.getValue() && client.field_1724.method_5715()) return;

        boolean forwardOnly = !anyDirection.getValue();
        // Forward-only mode needs field_6250 above zero. Any Direction accepts any nonzero
        // field_6250 or field_6212, so a field_6250 of -1 also counts.
        boolean moving = forwardOnly
                ? client.field_1724.field_6250 > 0.0f
                : (client.field_1724.field_6250 != 0.0f || client.field_1724.field_6212 != 0.0f);

        if (moving) {
            client.field_1724.method_5728(true);
        }
    }
}
