/*
 * Sets the look of a window's system bars. setHoverState(true) asks for a light status bar (dark
 * icons) and onStateChangedCompat(true) for a light navigation bar; false asks for light icons on
 * a dark bar. The subclasses do this in the way each platform level allows.
 */
package app.prayer;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class WindowController extends WindowCompat {
    public final Window window;

    protected WindowController(Window window) {
        this.window = window;
    }

    /**
     * Sets or clears one of the decor view's system-UI visibility flags. A light bar also needs
     * the window to draw the bar backgrounds itself and the bar not to be translucent.
     */
    @SuppressWarnings("deprecation")
    protected final void setDecorFlag(int flag, int translucentFlag, boolean on) {
        if (on) {
            window.clearFlags(translucentFlag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
