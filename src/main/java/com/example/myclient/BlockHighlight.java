/*
 * Exposes this module's enabled state and outline colour through static accessors that read the
 * most recently constructed instance.
 */
package com.example.myclient;

public class BlockHighlight extends HudElement {

    private static BlockHighlight instance;

    private final IntSetting outlineColor = addSetting(new IntSetting("Outline Color", 0xC0E0E0E0));

    public BlockHighlight() {
        super("BlockHighlight", "Block Highlight",
                "Recolours the block selection outline.", Category.RENDER
        );
        instance = this;
        outlineColor.setDescription("Colour (with alpha) of the block outline");
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    public static int getOutlineColor() {
        // Before any instance exists, the getter returns the same value as the setting's default.
        return instance == null ? 0xC0E0E0E0 : instance.outlineColor.getValue();
    }
}
