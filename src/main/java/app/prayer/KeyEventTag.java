/*
 * Per-view state for unhandled key events before API 28, kept in a view tag by
 * PrayerCompat.checkPendingKeyEvent: the views with listeners, the view that took each key code,
 * and the last event seen so one event is handled once.
 */
package app.prayer;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class KeyEventTag {
    /** Views that have unhandled-key listeners, process-wide. */
    public static final ArrayList<WeakReference<View>> pendingTags = new ArrayList<>();

    /** Views under this one that carry listeners; null until first used. */
    public WeakHashMap<View, Boolean> anchor;
    /** For each key code, the view that handled its key-down. */
    public SparseArray<WeakReference<View>> viewsByKey;
    public WeakReference<KeyEvent> lastEvent;
}
