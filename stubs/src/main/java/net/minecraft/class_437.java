// Stand-in for Minecraft 1.21.11 Screen: its widgets, focus, input and drawing; its background blurs the frame's class_332.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 implements class_364 {
    protected class_310 field_22787;  // client
    public int field_22789;  // width
    public int field_22790;  // height
    protected class_327 field_22793;  // textRenderer
    private final List<class_364> children = new ArrayList<>();
    /** The drawable widgets, Fabric's Screens.getButtons list: a widget added there takes input too. */
    public final List<class_339> buttons = new ArrayList<>() {
        public boolean add(class_339 widget) {
            children.add(widget);
            return super.add(widget);
        }
    };
    private class_364 focused;

    /**
     * The title is dropped, unlike the game, where the screen keeps it and getTitle returns it.
     */
    protected class_437(class_2561 title) {}

    /** init(client, width, height): sizes the screen, builds its widgets, then Fabric's AFTER_INIT. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    public List<? extends class_364> method_25396() { return children; }  // children

    public void method_25395(class_364 element) {  // setFocused
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    protected <T extends class_364> T method_37063(T child) {  // addDrawableChild
        if (child instanceof class_339 widget) buttons.add(widget);
        else children.add(child);
        return child;
    }

    protected void method_37066(class_364 child) {  // remove
        children.remove(child);
        buttons.remove(child);
    }

    protected void method_48265(class_364 element) { method_25395(element); }  // setInitialFocus

    protected void method_41843() {  // clearAndInit
        children.clear();
        buttons.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}  // init
    /**
     * Draws nothing, where the game draws its rotating title panorama.
     */
    protected void method_57728(class_332 context, float delta) {}  // renderPanoramaBackground

    /** render: the widgets (since 1.21.6 the game draws the background before it). */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : new ArrayList<>(buttons)) widget.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground: the panorama in menus, the dimmed world in game, then the blur (once a frame). */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787.field_1687 == null) method_57728(context, delta);
        else context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
        context.applyBlur();
    }

    public boolean method_25402(class_11909 click, boolean doubled) {  // mouseClicked: the first child that takes it gets the focus
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    /**
     * Released, dragged and scrolled input is never passed to children, unlike the game, which
     * forwards it to them.
     */
    public boolean method_25406(class_11909 click) { return false; }  // mouseReleased
    public boolean method_25403(class_11909 click, double dx, double dy) { return false; }  // mouseDragged
    public boolean method_25401(double x, double y, double h, double v) { return false; }  // mouseScrolled

    public boolean method_25404(class_11908 key) {  // keyPressed: the focused child first; Escape closes
        if (focused != null && focused.method_25404(key)) return true;
        if (key.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(class_11905 input) { return focused != null && focused.method_25400(input); }  // charTyped
    public boolean method_25422() { return true; }  // shouldCloseOnEsc
    public void method_25419() { field_22787.method_1507(null); }  // close
    public boolean method_25421() { return true; }  // shouldPause
}
