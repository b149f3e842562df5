// Stand-in for Minecraft 1.21.11 ClickableWidget: a box with a message that takes clicks.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;  // active
    public boolean field_22764 = true;  // visible
    protected int x, y, width, height;
    protected class_2561 message;
    private boolean hovered, focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int method_46426() { return x; }  // getX
    public int method_46427() { return y; }  // getY
    public int method_25368() { return width; }  // getWidth
    public int method_25364() { return height; }  // getHeight
    public class_2561 method_25369() { return message; }  // getMessage
    public boolean method_49606() { return hovered; }  // isHovered
    public void method_25365(boolean focused) { this.focused = focused; }  // setFocused
    public boolean method_25370() { return focused; }  // isFocused

    public boolean isMouseOver(double mx, double my) {
        return field_22764 && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /** render: hover follows the mouse, then the widget draws itself. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    /**
     * Plays no click sound, unlike the game's widgets, which play the button click when a click
     * lands.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {  // mouseClicked
        if (!field_22763 || !isMouseOver(click.comp_4798(), click.comp_4799())) return false;
        onClick();
        return true;
    }

    protected void onClick() {}

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);  // renderWidget
}
