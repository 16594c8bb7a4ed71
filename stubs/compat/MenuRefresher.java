/*
 * Stand-in for a library options-menu refresher: clears the menu and has the window callback
 * create and prepare it again; if either step declines, the menu is left empty.
 */
package compat;

import android.view.Menu;
import android.view.Window;

public final class MenuRefresher {
    public final Window.Callback callback;
    public final Menu menu;

    public MenuRefresher(Window.Callback callback, Menu menu) {
        this.callback = callback;
        this.menu = menu;
    }

    public static void refreshMenu(MenuRefresher refresher) {
        Menu menu = refresher.menu;
        menu.clear();
        if (!refresher.callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !refresher.callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
        }
    }
}
