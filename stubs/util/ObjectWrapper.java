/* Stand-in for a library value holder; DispatchRunnable only checks a payload is one. */
package util;

public final class ObjectWrapper {
    public final Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }
}
