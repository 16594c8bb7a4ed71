/*
 * Installs an InsetsListener on a view: each platform insets dispatch to the view is wrapped in
 * an InsetsCompat, handed to the listener, and the insets it returns are passed on.
 */
package app.prayer;

import android.view.View;

public final class ViewInsetsCompat {
    private ViewInsetsCompat() {
    }

    /** A null listener removes the one installed before. */
    public static void setInsetsListener(View view, InsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyInsets(v, new InsetsCompat(insets)).toWindowInsets());
    }
}
