// Stand-in for Minecraft 1.21.11 InGameHud: the crosshair, hotbar, armour/health/food bars and scoreboard sidebar, then Fabric's HUD callback.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private static final RenderPipeline CROSSHAIR = new RenderPipeline("minecraft:pipeline/crosshair");
    private static final class_2960 CROSSHAIR_TEXTURE = sprite("hud/crosshair");
    private static final class_2960 HOTBAR_TEXTURE = sprite("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION_TEXTURE = sprite("hud/hotbar_selection");
    private static final class_2960 ARMOR_EMPTY_TEXTURE = sprite("hud/armor_empty");
    private static final class_2960 ARMOR_HALF_TEXTURE = sprite("hud/armor_half");
    private static final class_2960 ARMOR_FULL_TEXTURE = sprite("hud/armor_full");
    private static final class_2960 FOOD_EMPTY_TEXTURE = sprite("hud/food_empty");
    private static final class_2960 FOOD_HALF_TEXTURE = sprite("hud/food_half");
    private static final class_2960 FOOD_FULL_TEXTURE = sprite("hud/food_full");

    /** The scoreboard objective shown in the sidebar, or none: set by the host. */
    public class_266 sidebarObjective;

    private static class_2960 sprite(String path) { return class_2960.method_60655("minecraft", path); }

    /** render: the vanilla HUD, then every HudRenderCallback. */
    public void method_1753(class_332 context, class_9779 tickCounter) {  // render
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            this.method_1736(context, tickCounter);
            this.method_1759(context, tickCounter);
            renderStatusBars(context, client.field_1724);
            if (sidebarObjective != null) this.method_1757(context, sidebarObjective);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    private void method_1736(class_332 context, class_9779 tickCounter) {  // renderCrosshair (HEAD, cancellable)
        int w = context.method_51421(), h = context.method_51443();
        // Always drawn here; Minecraft skips the crosshair in third-person views and also draws
        // the attack cooldown indicator.
        context.method_52706(CROSSHAIR, CROSSHAIR_TEXTURE, (w - 15) / 2, (h - 15) / 2, 15, 15);
    }

    private void method_1759(class_332 context, class_9779 tickCounter) {  // renderHotbar (HEAD, cancellable)
        class_310 client = class_310.method_1551();
        class_1661 inventory = client.field_1724.method_31548();
        int center = context.method_51421() / 2, h = context.method_51443();
        context.method_52706(class_10799.field_56883, HOTBAR_TEXTURE, center - 91, h - 22, 182, 22);
        context.method_52706(class_10799.field_56883, HOTBAR_SELECTION_TEXTURE, center - 91 - 1 + inventory.method_67532() * 20, h - 22 - 1, 24, 23);
        // Only the nine hotbar slots are drawn; Minecraft also draws the offhand slot beside the
        // bar.
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) continue;
            int x = center - 90 + slot * 20 + 2, y = h - 16 - 3;
            context.method_51427(stack, x, y);
            context.method_51431(client.field_1772, stack, x, y);
        }
    }

    private void method_1757(class_332 context, class_266 objective) {  // renderScoreboardSidebar (HEAD, cancellable)
        class_327 font = class_310.method_1551().field_1772;
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(objective.scores.entrySet());
        // Ties keep their insertion order here, while Minecraft breaks ties between equal scores
        // by the holder's name.
        scores.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        if (scores.size() > 15) scores = scores.subList(0, 15);
        int width = font.method_1727(objective.title);
        for (Map.Entry<String, Integer> e : scores) {
            width = Math.max(width, font.method_1727(e.getKey() + ": " + e.getValue()));
        }
        int lineHeight = font.field_2000;
        int bottom = context.method_51443() / 2 + scores.size() * lineHeight / 3;
        int right = context.method_51421() - 3;
        int left = right - width - 2;
        int top = bottom - scores.size() * lineHeight;
        context.method_25294(left - 2, top - lineHeight - 1, right, top - 1, 0x66000000);
        context.method_51433(font, objective.title, left + (width - font.method_1727(objective.title)) / 2, top - lineHeight, 0xFFFFFFFF, false);
        for (int i = 0; i < scores.size(); i++) {
            Map.Entry<String, Integer> e = scores.get(i);
            int y = top + i * lineHeight;
            String score = String.valueOf(e.getValue());
            context.method_25294(left - 2, y, right, y + lineHeight, 0x4C000000);
            context.method_51433(font, e.getKey(), left, y, 0xFFFFFFFF, false);
            context.method_51433(font, score, right - font.method_1727(score), y, 0xFFFF5555, false);
        }
    }

    /** renderStatusBars: armour above the hearts on the left, food on the right. */
    private void renderStatusBars(class_332 context, class_1657 player) {
        int left = context.method_51421() / 2 - 91, right = context.method_51421() / 2 + 91, top = context.method_51443() - 39;
        float maxHealth = Math.max(player.method_6063(), player.method_6032());
        int rows = (int) Math.ceil(maxHealth / 2.0F / 10.0F);
        int rowHeight = Math.max(10 - (rows - 2), 3);
        method_58478(context, player, top, rows, rowHeight, left);
        int health = (int) Math.ceil(player.method_6032());
        int hearts = (int) Math.ceil(maxHealth / 2.0F);
        for (int i = hearts - 1; i >= 0; i--) {
            int x = left + i % 10 * 8, y = top - i / 10 * rowHeight;
            this.method_37299(context, class_6411.CONTAINER, x, y, false, false, false);
            // Only container and normal hearts are drawn here, without the absorption, poisoned,
            // withered, frozen or blinking hearts Minecraft shows.
            if (i * 2 < health) this.method_37299(context, class_6411.NORMAL, x, y, false, false, i * 2 + 1 == health);
        }
        this.method_58477(context, player, top, right);
    }

    private void method_37299(class_332 context, class_329.class_6411 type, int x, int y, boolean hardcore, boolean blinking, boolean half) {  // drawHeart
        context.method_52706(class_10799.field_56883, type.texture(half), x, y, 9, 9);
    }

    private void method_58477(class_332 context, class_1657 player, int top, int right) {  // renderFood
        int food = player.food;
        for (int i = 0; i < 10; i++) {
            int x = right - i * 8 - 9;
            context.method_52706(class_10799.field_56883, FOOD_EMPTY_TEXTURE, x, top, 9, 9);
            if (i * 2 + 1 < food) context.method_52706(class_10799.field_56883, FOOD_FULL_TEXTURE, x, top, 9, 9);
            if (i * 2 + 1 == food) context.method_52706(class_10799.field_56883, FOOD_HALF_TEXTURE, x, top, 9, 9);
        }
    }

    private static void method_58478(class_332 context, class_1657 player, int top, int rows, int rowHeight, int x) {  // renderArmor
        int armor = 0;
        for (class_1304 slot : class_1304.values()) {
            // Counts two points for every non-empty equipment slot, held items included, whereas
            // Minecraft shows the player's armour value.
            if (!player.method_6118(slot).method_7960()) armor += 2;
        }
        if (armor <= 0) return;
        int y = top - (rows - 1) * rowHeight - 10;
        for (int i = 0; i < 10; i++) {
            class_2960 texture = i * 2 + 1 < armor ? ARMOR_FULL_TEXTURE : i * 2 + 1 == armor ? ARMOR_HALF_TEXTURE : ARMOR_EMPTY_TEXTURE;
            context.method_52706(class_10799.field_56883, texture, x + i * 8, y, 9, 9);
        }
    }

    /** HeartType: the heart sprites (stand-in: only the container and the normal heart). */
    public enum class_6411 {
        CONTAINER("hud/heart/container", "hud/heart/container"),
        NORMAL("hud/heart/full", "hud/heart/half");

        private final class_2960 full;
        private final class_2960 half;

        class_6411(String full, String half) {
            this.full = sprite(full);
            this.half = sprite(half);
        }

        class_2960 texture(boolean half) { return half ? this.half : this.full; }
    }
}
