/*
 * Called with a view and the window insets dispatched to it; returns the insets to pass on.
 */
package app.prayer;

import android.view.View;

public interface InsetsListener {
    InsetsCompat onApplyInsets(View view, InsetsCompat insets);
}
