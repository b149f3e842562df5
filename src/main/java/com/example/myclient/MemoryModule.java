/*
 * Each frame reads the JVM heap figures from Runtime and formats "Mem: " followed by a percentage
 * and/or used/max in megabytes. It then draws that line via RenderUtil.drawHudElement. When both
 * toggles are off, the percentage is forced on.
 */
package com.example.myclient;

import net.minecraft.class_332;

/** JVM memory HUD element: heap used / max, optional percentage. */
public class MemoryModule extends HudElement {
    private final BooleanSetting showMb = addSetting(new BooleanSetting("Show MB", true));
    private final BooleanSetting showPercent = addSetting(new BooleanSetting("Show Percent", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public MemoryModule() {
        super("Memory", "Memory", "Shows JVM memory usage (used / max).", Category.HUD);
        setX(2);
        setY(50);
        showMb.setDescription("Show the used / max figure in megabytes");
        showPercent.setDescription("Show memory use as a percentage");
    }

    @Override
    public void onRender(class_332 context, float partialTicks) {
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        // Used memory is the currently allocated heap minus its free part, not the maximum.
        long used = runtime.totalMemory() - runtime.freeMemory();
        // Integer division truncates: 1,610,612,736 bytes gives 1536 MB.
        long usedMb = used / (1024L * 1024L);
        long maxMb = max / (1024L * 1024L);
        // Multiplying in long before dividing avoids overflow and keeps precision. The guard
        // returns 0 for a non-positive max instead of dividing by it.
        int percent = max <= 0 ? 0 : (int) (used * 100L / max);

        boolean mb = showMb.getValue();
        boolean pct = showPercent.getValue();
        if (!mb && !pct) { // never render an empty readout
            pct = true;
        }

        StringBuilder text = new StringBuilder(24);
        text.append("Mem: ");
        // With both on the result reads, for example, "Mem: 42% 1536/4096MB".
        if (pct) {
            text.append(percent).append('%');
        }
        if (mb) {
            if (pct) {
                text.append(' ');
            }
            text.append(usedMb).append('/').append(maxMb).append("MB");
        }

        RenderUtil.drawHudElement(this, context, text.toString(), textColor.getValue(),
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
