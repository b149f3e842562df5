/*
 * Shows, as one line of HUD text, the name of the entry that field_1687 returns for field_1724's
 * method_24515 position. A label and the key's non-minecraft prefix can optionally be added.
 * onRender maps the entry's key through getBiomeName and toTitleCase, then passes the string and
 * the style settings to RenderUtil.drawHudElement.
 */
package com.example.myclient;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5321;

public class BiomeHud extends HudElement {

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting showModSource = addSetting(new BooleanSetting("Show Mod Source", false));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public BiomeHud() {
        super("Biome", "Biome", "Shows the name of the biome you're standing in.", Category.HUD);
        setX(2);
        setY(50);
        showLabel.setDescription("Prefix the name with 'Biome:'");
        showModSource.setDescription("Prefix non-vanilla biomes with their mod id");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (client.field_1724 == null || client.field_1687 == null) {
            setSize(0, 0);
            return;
        }

        // method_40230 yields an Optional key; when it is empty the name falls back to Unknown.
        String biomeName = client.field_1687.method_23753(client.field_1724.method_24515())
                .method_40230()
                .map(this::getBiomeName)
                .orElse("Unknown");

        String text = showLabel.getValue() ? "Biome: " + biomeName : biomeName;
        RenderUtil.drawHudElement(this, context, text,
                textColor.getValue(), background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }

    private String getBiomeName(class_5321<class_1959> key) {
        class_2960 id = key.method_29177();
        String name = toTitleCase(id.method_12832());
        // A method_12836 value of minecraft is never prefixed. For example, with Show Mod Source
        // on, othermod and red_forest become othermod:Red Forest.
        if (showModSource.getValue() && !"minecraft".equals(id.method_12836())) {
            return id.method_12836() + ":" + name;
        }
        return name;
    }

    /**
     * Turns each '_' or '/' into a space and upper-cases the first character of the string and
     * each character after one. Other characters are kept as they are, so snowy_slopes becomes
     * Snowy Slopes, a/b_c becomes A B C, and an empty string stays empty.
     */
    private static String toTitleCase(String raw) {
        StringBuilder sb = new StringBuilder(raw.length());
        boolean upper = true;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '_' || c == '/') {
                sb.append(' ');
                upper = true;
                continue;
            }
            sb.append(upper ? Character.toUpperCase(c) : c);
            upper = false;
        }
        return sb.toString();
    }
}
