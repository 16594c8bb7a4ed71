/*
 * View helpers used while setting up a screen.
 */
package app.prayer;

import android.view.View;

public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** Asks for a new insets dispatch, so an installed InsetsListener runs for the view. */
    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
