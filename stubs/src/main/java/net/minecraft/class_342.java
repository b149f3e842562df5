// Stand-in for Minecraft 1.21.11 TextFieldWidget: a one-line text box that takes typing while focused.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private int editableColor = 0xFFE0E0E0;
    private boolean drawsBackground = true;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
    public void method_1858(boolean draws) { drawsBackground = draws; }  // setDrawsBackground
    public void method_1880(int max) { maxLength = max; }  // setMaxLength
    public void method_1868(int color) { editableColor = color; }  // setEditableColor
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }  // setPlaceholder
    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }  // setText
    public String method_1882() { return text; }  // getText

    public boolean method_25402(class_11909 click, boolean doubled) {  // mouseClicked
        boolean over = isMouseOver(click.comp_4798(), click.comp_4799());
        method_25365(over);
        return over;
    }

    /**
     * Appends any character, while the game's box drops characters not allowed in chat and honours
     * its text predicate.
     */
    public boolean method_25400(class_11905 input) {  // charTyped
        if (!method_25370()) return false;
        if (text.length() < maxLength) text += Character.toString(input.comp_4793());
        return true;
    }

    /**
     * Only Backspace is handled; the game also moves a cursor, selects and deletes forward.
     */
    public boolean method_25404(class_11908 key) {  // keyPressed: Backspace deletes
        if (!method_25370() || key.comp_4795() != 259) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {  // renderWidget
        class_327 font = class_310.method_1551().field_1772;
        if (drawsBackground) context.method_25294(x, y, x + width, y + height, 0xFF000000);
        if (text.isEmpty() && placeholder != null) context.method_51433(font, placeholder.getString(), x + 4, y + (height - 8) / 2, 0xFF707070, true);
        else context.method_51433(font, text + (method_25370() ? "_" : ""), x + 4, y + (height - 8) / 2, editableColor, true);
    }
}
