/*
 * Stand-in for a library menu model: k gives the root menu (this one for a top-level menu), c
 * closes it and tells the presenter callback e, and l performs an item: an item with a submenu
 * opens it through e, and the result says whether anything handled it.
 */
package j;

public class n_2 {
    /** The presenter callback told about closing and opened submenus, or null. */
    public y_2 e;
    public boolean closed;

    public n_2 k() {
        return this;
    }

    public void c(boolean closeAll) {
        closed = true;
        if (e != null) {
            e.a(this, closeAll);
        }
    }

    public boolean l(p_2 item, int flags) {
        if (item == null || !item.enabled) {
            return false;
        }
        if (item.subMenu != null) {
            item.subMenu.closed = false;
            return e != null && e.c(item.subMenu);
        }
        return false;
    }
}
