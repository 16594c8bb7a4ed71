/*
 * Stand-in for a library lifecycle registry: d records an event and passes it to every observer;
 * b gives the last event handled, or null before the first.
 */
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class s_2 {
    private final CopyOnWriteArrayList<Consumer<k_2>> observers = new CopyOnWriteArrayList<>();
    private volatile k_2 last;

    public void a(Consumer<k_2> observer) {
        observers.add(observer);
    }

    public k_2 b() {
        return last;
    }

    public void d(k_2 event) {
        last = event;
        for (Consumer<k_2> observer : observers) {
            observer.accept(event);
        }
    }
}
