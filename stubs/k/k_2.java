/*
 * Stand-in for a library action-menu presenter: c is its menu and e the callback told about menus
 * opening and closing. openMenu shows the menu (reporting it to e); closeMenu closes it.
 */
package k;

public class k_2 {
    public j.n_2 c;
    public j.y_2 e;
    public boolean open;

    public boolean openMenu() {
        if (c == null || open) {
            return false;
        }
        open = true;
        c.closed = false;
        if (e != null) {
            e.c(c);
        }
        return true;
    }

    public boolean closeMenu() {
        if (c == null || !open) {
            return false;
        }
        open = false;
        c.c(true);
        return true;
    }
}
