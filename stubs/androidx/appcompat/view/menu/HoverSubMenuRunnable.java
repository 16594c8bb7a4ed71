/*
 * Stand-in for a library delayed hover action of a cascading popup: closes the next level's menu,
 * if any, then performs the hovered item (flag 4: keep the menu open), which opens its submenu.
 */
package androidx.appcompat.view.menu;

public final class HoverSubMenuRunnable implements Runnable {
    public final Object owner;
    public final CascadingMenuPopup.CascadingMenuInfo next;
    public final MenuItemImpl item;
    public final MenuBuilder menu;

    public HoverSubMenuRunnable(Object owner, CascadingMenuPopup.CascadingMenuInfo next, MenuItemImpl item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.enabled && item.subMenu != null) {
            menu.performItemAction(item, 4);
        }
    }
}
