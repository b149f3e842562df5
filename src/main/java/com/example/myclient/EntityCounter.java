/*
 * Counts the entities from field_1687.method_18112 on every render. It skips field_1724 itself
 * and, when the radius limit is on, anything beyond the radius. The rest are sorted into player,
 * mob and item tallies by type. The counts become a line such as "Entities: 12  (P:1 M:7 I:3)",
 * which RenderUtil.drawHudElement draws with the colour, panel and shadow settings.
 */
package com.example.myclient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_332;

/**
 * Shows how many entities are loaded, optionally broken down into players, mobs,
 * and item drops. Reads the client level's entity iterable (a cheap O(n) range
 * check — no allocation per entity).
 */
public class EntityCounter extends HudElement {

    private final BooleanSetting limitToRadius = addSetting(new BooleanSetting("Limit To Radius", false));
    private final SliderSetting radius = addSetting(new SliderSetting("Radius", 64.0, 8.0, 256.0, 8.0, true));
    private final BooleanSetting breakdown = addSetting(new BooleanSetting("Breakdown", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public EntityCounter() {
        super("EntityCounter", "Entity Counter", "Counts the entities loaded around you.", Category.HUD);
        setX(2);
        setY(86);
        limitToRadius.setDescription("Only count entities within the given distance of you");
        // The radius slider is only shown while the limit toggle is on, because onRender ignores
        // the radius otherwise.
        radius.setDescription("Search distance in blocks").setVisibleWhen(limitToRadius::getValue);
        breakdown.setDescription("Split the total into players / mobs / items");
    }

    @Override
    public void onRender(class_332 drawContext, float tickDelta) {
        if (client.field_1724 == null || client.field_1687 == null) { setSize(0, 0); return; }

        boolean limited = limitToRadius.getValue();
        // The result of method_5858 is compared against the squared radius, so a 64-block radius
        // becomes 4096 and no square root is taken.
        double maxDistSq = radius.getValue() * radius.getValue();

        int total = 0, players = 0, mobs = 0, items = 0;
        for (class_1297 entity : client.field_1687.method_18112()) {
            // This reference check keeps field_1724 itself out of every count.
            if (entity == client.field_1724) continue;
            if (limited && client.field_1724.method_5858(entity) > maxDistSq) continue;

            total++;
            if (entity instanceof class_1657) players++;
            else if (entity instanceof class_1308) mobs++;
            else if (entity instanceof class_1542) items++;
        }

        StringBuilder sb = new StringBuilder(48).append("Entities: ").append(total);
        if (breakdown.getValue()) {
            sb.append("  (P:").append(players).append(" M:").append(mobs)
                    .append(" I:").append(items).append(')');
        }
        RenderUtil.drawHudElement(this, drawContext, sb.toString(),
                textColor.getValue(), background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
