/*
 * System-bar controller for platform levels below 26: the status bar icons are switched through
 * the decor view's light-status-bar flag (honoured from level 23), and the navigation bar keeps
 * its look, since a light navigation bar needs level 26.
 */
package app.prayer;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LegacyWindowController extends WindowController {

    public LegacyWindowController(Window window) {
        super(window);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setHoverState(boolean lightStatusBar) {
        setDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, lightStatusBar);
    }
}
