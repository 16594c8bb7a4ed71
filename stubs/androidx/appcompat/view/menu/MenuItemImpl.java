/* Stand-in for a library menu item: its id, whether it is enabled, and its submenu (or null). */
package androidx.appcompat.view.menu;

public class MenuItemImpl {
    public final int id;
    public boolean enabled = true;
    public SubMenuBuilder subMenu;

    public MenuItemImpl(int id) {
        this.id = id;
    }
}
