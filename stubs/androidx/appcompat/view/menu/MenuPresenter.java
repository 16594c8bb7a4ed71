/*
 * Stand-in for a library menu presenter, of which only its callback is used: onCloseMenu when a
 * menu closes (closeAll when every menu is closing), onOpenSubMenu when a submenu opens (true if it
 * was handled).
 */
package androidx.appcompat.view.menu;

public interface MenuPresenter {
    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean closeAll);

        boolean onOpenSubMenu(MenuBuilder subMenu);
    }
}
