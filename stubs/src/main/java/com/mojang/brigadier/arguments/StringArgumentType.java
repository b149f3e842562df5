// Stand-in for Brigadier's StringArgumentType: single words.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    /**
     * Brigadier's word() records a single-word kind; this stub keeps none.
     */
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name); }
}
