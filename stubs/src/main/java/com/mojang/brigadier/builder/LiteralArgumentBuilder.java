// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String name;

    public LiteralArgumentBuilder(String name) { this.name = name; }

    /**
     * Brigadier names this getter getLiteral.
     */
    public String getName() { return name; }

    protected LiteralArgumentBuilder<S> getThis() { return this; }
}
