/*
 * The component that gets a key event when no pre-API-28 path in PrayerCompat.dispatchKeyEventCompat
 * handled it (on API 28 and above it gets every event).
 */
package app.prayer;

import android.view.KeyEvent;

public interface KeyEventHandler {
    /** Returns true when the event was handled. */
    boolean dispatchKeyEvent(KeyEvent event);
}
