// Stand-in for Fabric API's Event: the listeners in order, and one invoker that calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** invokerOf turns the live listener list into the one listener that calls them all. */
    public Event(Function<List<T>, T> invokerOf) {
        invoker = invokerOf.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
