// Stand-in for Brigadier's CommandDispatcher: a tree of literal and word nodes.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, ArgumentBuilder<S, ?>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getName(), command);
    }

    /** Runs a command line without its slash; -1 when no command matches it. */
    public int execute(String input, S source) {
        String[] words = input.trim().split("\\s+");
        ArgumentBuilder<S, ?> node = roots.get(words[0]);
        Map<String, String> args = new HashMap<>();
        for (int i = 1; node != null && i < words.length; i++) {
            node = node.child(words[i], args);
        }
        // Brigadier throws a CommandSyntaxException for unknown or incomplete input; this stub
        // returns -1 instead.
        if (node == null || node.getCommand() == null) return -1;
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
