/*
 * Stand-in for a library action-menu presenter: mMenu is its menu and mCallback the callback told
 * about menus opening and closing. showOverflowMenu shows the menu (reporting it to mCallback);
 * hideOverflowMenu closes it.
 */
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class ActionMenuPresenter {
    public MenuBuilder mMenu;
    public MenuPresenter.Callback mCallback;
    public boolean open;

    public boolean showOverflowMenu() {
        if (mMenu == null || open) {
            return false;
        }
        open = true;
        mMenu.closed = false;
        if (mCallback != null) {
            mCallback.onOpenSubMenu(mMenu);
        }
        return true;
    }

    public boolean hideOverflowMenu() {
        if (mMenu == null || !open) {
            return false;
        }
        open = false;
        mMenu.close(true);
        return true;
    }
}
