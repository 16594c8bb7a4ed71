/*
 * Holds the weak map of views to their tag state that the key event and insets helpers share;
 * reading it loads the class before those helpers run.
 */
package app.prayer;

import java.util.WeakHashMap;

public final class ViewTagRegistry {
    public static final WeakHashMap keyTagRegistry = new WeakHashMap();

    private ViewTagRegistry() {
    }
}
