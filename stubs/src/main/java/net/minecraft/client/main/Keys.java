// Stand-in for the keyboard's key names: GLFW key codes by the names a player reads on them.
package net.minecraft.client.main;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Keys {
    private static final Map<String, Integer> CODES = new LinkedHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) CODES.put(String.valueOf(c), (int) c);
        for (char c = '0'; c <= '9'; c++) CODES.put(String.valueOf(c), (int) c);
        for (int i = 1; i <= 12; i++) CODES.put("F" + i, 289 + i);
        String[] named = {"Space", "32", "Escape", "256", "Enter", "257", "Tab", "258", "Backspace", "259", "Insert", "260",
                "Delete", "261", "Right", "262", "Left", "263", "Down", "264", "Up", "265", "Home", "268", "End", "269",
                "Left Shift", "340", "Left Control", "341", "Left Alt", "342", "Right Shift", "344", "Right Control", "345", "Right Alt", "346"};
        for (int i = 0; i < named.length; i += 2) CODES.put(named[i], Integer.parseInt(named[i + 1]));
    }

    /** A key's code from its name, spaces written as _ and in any case (right_shift, a, f5, escape). */
    public static int code(String name) {
        for (Map.Entry<String, Integer> e : CODES.entrySet()) {
            if (e.getKey().replace(' ', '_').equalsIgnoreCase(name)) return e.getValue();
        }
        throw new IllegalArgumentException("unknown key " + name);
    }

    public static String name(int code) {
        for (Map.Entry<String, Integer> e : CODES.entrySet()) if (e.getValue() == code) return e.getKey();
        return "Key " + code;
    }
}
