/*
 * Stand-in for a library submenu: mParentMenu is the parent menu and mItem the item that opens it;
 * its root menu is the parent's root.
 */
package androidx.appcompat.view.menu;

public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder mParentMenu;
    public final MenuItemImpl mItem;

    public SubMenuBuilder(MenuBuilder parent, MenuItemImpl item) {
        this.mParentMenu = parent;
        this.mItem = item;
        this.mPresenterCallback = parent.mPresenterCallback;
        item.subMenu = this;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return mParentMenu.getRootMenu();
    }
}
