// Stand-in for Minecraft 1.21.11 ScreenHandler: a container screen's slots and the stack on the cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();  // slots (real type DefaultedList class_2371<class_1735>)
    public class_1799 cursorStack = class_1799.EMPTY;

    public class_1799 method_34255() { return cursorStack; }  // getCursorStack

    /** The enabled slot whose 16x16 square holds the point (relative to the screen's panel), or null. */
    public class_1735 slotAt(double x, double y) {
        for (class_1735 slot : field_7761) {
            if (slot.method_7682() && x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17) return slot;
        }
        return null;
    }
}
