/*
 * Draws a placeholder avatar for a player: a rounded square filled with a palette color picked
 * from the name, with the name's first non-whitespace character, uppercased, centered on it.
 */
package com.example.myclient;

import java.util.Locale;

import net.minecraft.class_332;

public final class LetterAvatar {
    private static final int[] palette = new int[]{
        -10983950, -11013497, -71844, -1358434,
        -1228219, -12868259, -350694, -6596170
    };

    private LetterAvatar() {
    }

    public static void drawAvatar(class_332 graphics, String playerName, int x, int y, int size) {
        if (graphics == null || size <= 0) {
            return;
        }

        String safeName = playerName != null && !playerName.isEmpty() ? playerName : "?";
        try {
            // Hashing the lowercased name gives each casing of a name the same color; floorMod
            // keeps the index in 0..7 even when hashCode is negative.
            int color = palette[Math.floorMod(safeName.toLowerCase(Locale.ROOT).hashCode(), palette.length)];
            RenderUtil.fillRoundedRect(graphics, x, y, size, size, Math.max(1, size / 4), color);
            String letter = firstLetter(safeName);
            int textY = y + (size - RenderUtil.getFontHeight()) / 2;
            RenderUtil.drawCenteredText(graphics, letter, x + size / 2, textY, -1, true);
        } catch (Throwable ignored) {
        }
    }

    private static String firstLetter(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isWhitespace(c)) {
                return String.valueOf(Character.toUpperCase(c));
            }
        }
        // Reached only for an all-whitespace name.
        return "?";
    }
}
