/*
 * Shows one HUD line naming where the player is: "Singleplayer" when method_1542 reports true,
 * otherwise text taken from the current server entry by describeServer. Outside a world, it
 * shrinks to 0×0 and draws nothing. The Source choice decides whether the entry's name or its
 * address is tried first, with the other one as the fallback.
 */
package com.example.myclient;

import net.minecraft.class_332;
import net.minecraft.class_642;

/**
 * Server Info — shows the current server's address or list name, or
 * {@code Singleplayer} when playing locally.
 */
public class ServerInfoHud extends HudElement {

    /**
     * The choices are "Address" and "Name", and the default is "Address". The value is read only
     * in describeServer.
     */
    private final ChoiceSetting sourceSetting = addSetting(new ChoiceSetting("Source",
        "Address", "Address", "Name"));
    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color",
        -1));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color",
        0x90000000));

    public ServerInfoHud() {
        super("ServerInfo", "Server Info",
                "Shows the current server address, or Singleplayer when local.",
                Category.HUD);
        setX(2);
        setY(62);
        showLabel.setDescription("Prefix the value with 'Server:'");
        sourceSetting.setDescription("Address = the IP you connected to; Name = the entry name in your server list");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (client.field_1687 == null) {
            // Not in a world — nothing to show; collapse to zero size.
            setSize(0, 0);
            return;
        }

        String value;
        if (client.method_1542()) {
            value = "Singleplayer";
        } else {
            // The entry may be null; describeServer turns that into "Multiplayer".
            class_642 entry = client.method_1558();
            value = describeServer(entry);
        }

        String label = (showLabel.getValue() ? "Server: " : "") + value;
        RenderUtil.drawHudElement(this, context, label, textColor.getValue(), background.getValue(),
            backgroundColor.getValue(), textShadow.getValue());
    }

    /** Prefers the chosen source, then the other one; generic label when neither is set. */
    private String describeServer(class_642 entry) {
        if (entry == null) {
            return "Multiplayer";
        }
        String name = entry.field_3752;
        String ip = entry.field_3761;
        // With Name selected, a blank name and a set address give the address, and if both are
        // blank the result is "Multiplayer". The Address branch below mirrors this.
        if (sourceSetting.isSelected("Name")) {
            return !isBlankText(name) ? name : (!isBlankText(ip) ? ip : "Multiplayer");
        }
        return !isBlankText(ip) ? ip : (!isBlankText(name) ? name : "Multiplayer");
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    private static boolean isBlankText(String text) {
        return text == null || text.isBlank();
    }
}
