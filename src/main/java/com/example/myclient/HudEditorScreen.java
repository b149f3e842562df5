package com.example.myclient;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Classic-style HUD editor: every enabled HUD module is a plain box with its name, and dragging a
 * box moves the module. Escape saves the profile and closes; MODERN switches the UI style back and
 * opens the Click GUI, since Right Shift keeps opening this screen while Classic is selected.
 */
public class HudEditorScreen extends class_437 {
    private static final String MODERN_LABEL = "MODERN";

    private HudElement draggedModule;
    private int dragOffsetX;
    private int dragOffsetY;

    public HudEditorScreen() {
        super(class_2561.method_43470("HUD Editor"));
    }

    private static ModuleManager getModuleManager() {
        return MyClient.getInstance().getModuleManager();
    }

    /**
     * Same 8x8 minimum as ClickGuiScreen's editor, so empty or tiny modules stay grabbable. Drawing,
     * clicking and dragging all use it.
     */
    private static int boxWidth(HudElement module) { return Math.max(8, module.getWidth()); }
    private static int boxHeight(HudElement module) { return Math.max(8, module.getHeight()); }

    /** Returns {x, y, width, height}, centred at the top. Drawing and click testing share it. */
    private int[] getModernButtonBounds() {
        int w = RenderUtil.getTextWidth(MODERN_LABEL) + 18;
        return new int[]{(field_22789 - w) / 2, 4, w, 16};
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // Drawn again over the screen background, as ClickGuiScreen's editor does; this also
        // refreshes each module's size before the boxes use it.
        getModuleManager().onRenderHud(graphics, partialTicks);
        int fontHeight = RenderUtil.getFontHeight();
        for (HudElement module : getModuleManager().getModules()) {
            if (!module.isEnabled() || !module.isHud()) continue;
            int x = module.getX();
            int y = module.getY();
            int width = boxWidth(module);
            int height = boxHeight(module);
            boolean hovered = draggedModule == module || ClickGuiScreen.isInside(mouseX, mouseY, x, y, width, height);
            RenderUtil.fillRect(graphics, x, y, width, height, hovered ? 0x405B8CFF : 0x18FFFFFF);
            RenderUtil.drawBorder(graphics, x, y, width, height, hovered ? MyClient.ACCENT : 0x80FFFFFF);
            // The name sits above the box, or below it when the box is at the top edge.
            int labelY = y > fontHeight ? y - fontHeight - 1 : y + height + 1;
            RenderUtil.drawText(graphics, module.getDisplayName(), x, labelY, 0xFFFFFFFF, true);
        }

        int[] button = getModernButtonBounds();
        boolean buttonHovered = ClickGuiScreen.isInside(mouseX, mouseY, button[0], button[1], button[2], button[3]);
        RenderUtil.fillRoundedRect(graphics, button[0], button[1], button[2], button[3], button[3] / 2,
                buttonHovered ? MyClient.ACCENT : 0xC0121319);
        RenderUtil.drawCenteredText(graphics, MODERN_LABEL, button[0] + button[2] / 2, button[1] + 4,
                buttonHovered ? 0xFF202833 : 0xFFFFFFFF, false);
        RenderUtil.drawCenteredText(graphics, "Drag a box to move it • ESC saves and closes",
                field_22789 / 2, button[1] + button[3] + 4, 0xC8FFFFFF, true);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        if (click.method_74245() != 0) return super.method_25402(click, doubled);

        int[] button = getModernButtonBounds();
        if (ClickGuiScreen.isInside(mouseX, mouseY, button[0], button[1], button[2], button[3])) {
            // setClassicStyle also saves the profile, so positions moved here are kept.
            ModSettings.setClassicStyle(false);
            if (field_22787 != null) {
                field_22787.method_1507(new ClickGuiScreen());
            }
            return true;
        }

        List<HudElement> modules = getModuleManager().getModules();
        // Walked in reverse so the topmost, last-drawn box gets the click.
        for (int i = modules.size() - 1; i >= 0; i--) {
            HudElement module = modules.get(i);
            if (!module.isEnabled() || !module.isHud()) continue;
            if (ClickGuiScreen.isInside(mouseX, mouseY, module.getX(), module.getY(), boxWidth(module), boxHeight(module))) {
                draggedModule = module;
                dragOffsetX = (int) mouseX - module.getX();
                dragOffsetY = (int) mouseY - module.getY();
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (draggedModule == null) return super.method_25403(click, deltaX, deltaY);
        // Kept fully on screen, as in ClickGuiScreen's editor.
        int newX = (int) click.comp_4798() - dragOffsetX;
        int newY = (int) click.comp_4799() - dragOffsetY;
        draggedModule.setX(Math.max(0, Math.min(field_22789 - boxWidth(draggedModule), newX)));
        draggedModule.setY(Math.max(0, Math.min(field_22790 - boxHeight(draggedModule), newY)));
        return true;
    }

    public boolean method_25406(class_11909 click) {
        draggedModule = null;
        return super.method_25406(click);
    }

    public boolean method_25404(class_11908 key) {
        if (key.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            draggedModule = null;
            // Positions are saved with the profile.
            MyClient.getInstance().getConfigManager().saveCurrentProfile();
            if (field_22787 != null) {
                field_22787.method_1507(null);
            }
            return true;
        }
        return super.method_25404(key);
    }

    /** The game keeps running, so the HUD stays live while it is arranged. */
    public boolean method_25421() {
        return false;
    }
}
