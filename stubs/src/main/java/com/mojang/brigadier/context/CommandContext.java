// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, String> args;

    public CommandContext(S source, Map<String, String> args) {
        this.source = source;
        this.args = args;
    }

    public S getSource() { return source; }

    /**
     * A missing name gives null here; Brigadier throws IllegalArgumentException.
     */
    public String getArgument(String name) { return args.get(name); }
}
