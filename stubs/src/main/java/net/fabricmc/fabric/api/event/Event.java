// Stand-in for Fabric API's Event: listeners in order; invoker() calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    protected volatile T invoker;
    private final List<T> listeners = new ArrayList<>();

    /** @param fanOut builds the invoker from the live listener list */
    public Event(Function<List<T>, T> fanOut) {
        this.invoker = fanOut.apply(listeners);
    }

    public final T invoker() { return invoker; }

    public void register(T listener) { listeners.add(listener); }
}
