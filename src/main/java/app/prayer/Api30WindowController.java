/*
 * System-bar controller for platform level 30 and up: both bars are switched through the window's
 * WindowInsetsController appearance flags.
 */
package app.prayer;

import android.view.Window;
import android.view.WindowInsetsController;

public class Api30WindowController extends WindowController {

    public Api30WindowController(Window window) {
        super(window);
    }

    @Override
    public void setHoverState(boolean lightStatusBar) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightStatusBar);
    }

    @Override
    public void onStateChangedCompat(boolean lightNavigationBar) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, lightNavigationBar);
    }

    /**
     * Changes only the given appearance bit: the mask argument limits the update to that bit, and
     * the value passes the bit to set it (light bar, dark icons) or 0 to clear it, so the other
     * bar's setting stays as it was.
     */
    private void setAppearance(int appearance, boolean on) {
        WindowInsetsController controller = window.getInsetsController();
        // With no insets controller the request is dropped.
        if (controller != null) {
            controller.setSystemBarsAppearance(on ? appearance : 0, appearance);
        }
    }
}
