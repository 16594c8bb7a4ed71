/*
 * Stand-in for a library delayed hover action of a cascading popup: closes the next level's menu,
 * if any, then performs the hovered item (flag 4: keep the menu open), which opens its submenu.
 */
package j;

public final class f_2 implements Runnable {
    public final Object owner;
    public final g next;
    public final p_2 item;
    public final n_2 menu;

    public f_2(Object owner, g next, p_2 item, n_2 menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.c(false);
        }
        if (item.enabled && item.subMenu != null) {
            menu.l(item, 4);
        }
    }
}
