// Stand-in for Brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;

    /**
     * The type is ignored; Brigadier parses with it.
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; }

    public String getName() { return name; }

    protected RequiredArgumentBuilder<S, T> getThis() { return this; }
}
