/*
 * Stand-in for the pull-to-refresh library's "can the child scroll up" callback, registered with
 * SwipeRefreshLayout.setOnChildScrollUpCallback. A pull starts a refresh only when this answers
 * false.
 */
package R;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ResultCallback {
    boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
}
