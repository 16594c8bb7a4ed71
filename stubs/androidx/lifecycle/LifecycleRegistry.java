/*
 * Stand-in for a library lifecycle registry: handleLifecycleEvent records an event and passes it to every observer;
 * getLastEvent gives the last event handled, or null before the first.
 */
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class LifecycleRegistry {
    private final CopyOnWriteArrayList<Consumer<Lifecycle.Event>> observers = new CopyOnWriteArrayList<>();
    private volatile Lifecycle.Event last;

    public void addObserver(Consumer<Lifecycle.Event> observer) {
        observers.add(observer);
    }

    public Lifecycle.Event getLastEvent() {
        return last;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        last = event;
        for (Consumer<Lifecycle.Event> observer : observers) {
            observer.accept(event);
        }
    }
}
