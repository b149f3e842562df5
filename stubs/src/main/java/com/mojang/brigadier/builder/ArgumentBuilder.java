// Stand-in for Brigadier's ArgumentBuilder: a node with children and a command.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.Command;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() { return command; }

    /** The child that takes this word: a literal of that name first, else an argument (stored in args). */
    public ArgumentBuilder<S, ?> child(String word, Map<String, String> args) {
        for (ArgumentBuilder<S, ?> c : children) {
            if (c instanceof LiteralArgumentBuilder<?> l && l.getName().equals(word)) return c;
        }
        // Only the first argument child is tried, and nothing is parsed; Brigadier tries every
        // argument child and keeps the one whose parse succeeds.
        for (ArgumentBuilder<S, ?> c : children) {
            if (c instanceof RequiredArgumentBuilder<?, ?> r) {
                args.put(r.getName(), word);
                return c;
            }
        }
        return null;
    }
}
