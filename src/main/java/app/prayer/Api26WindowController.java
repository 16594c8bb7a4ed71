/*
 * System-bar controller for platform levels 26 to 29: like the legacy one, and the navigation bar
 * icons are also switched, through the decor view's light-navigation-bar flag.
 */
package app.prayer;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Api26WindowController extends LegacyWindowController {

    public Api26WindowController(Window window) {
        super(window);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onStateChangedCompat(boolean lightNavigationBar) {
        setDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, lightNavigationBar);
    }
}
