/*
 * Stand-in for a library menu model: getRootMenu gives the root menu (this one for a top-level
 * menu), close closes it and tells the presenter callback, and performItemAction performs an item:
 * an item with a submenu opens it through the presenter callback, and the result says whether
 * anything handled it. Its Callback hears onMenuItemSelected when an item is chosen (true if
 * handled) and onMenuModeChange when the menu's display mode changes.
 */
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public class MenuBuilder {
    /** The presenter callback told about closing and opened submenus, or null. */
    public MenuPresenter.Callback mPresenterCallback;
    public boolean closed;

    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean closeAll) {
        closed = true;
        if (mPresenterCallback != null) {
            mPresenterCallback.onCloseMenu(this, closeAll);
        }
    }

    public boolean performItemAction(MenuItemImpl item, int flags) {
        if (item == null || !item.enabled) {
            return false;
        }
        if (item.subMenu != null) {
            item.subMenu.closed = false;
            return mPresenterCallback != null && mPresenterCallback.onOpenSubMenu(item.subMenu);
        }
        return false;
    }

    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
