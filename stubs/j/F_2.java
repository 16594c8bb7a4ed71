/*
 * Stand-in for a library submenu: z is the parent menu and A the item that opens it; its root menu
 * is the parent's root.
 */
package j;

public class F_2 extends n_2 {
    public final n_2 z;
    public final p_2 A;

    public F_2(n_2 parent, p_2 item) {
        this.z = parent;
        this.A = item;
        this.e = parent.e;
        item.subMenu = this;
    }

    @Override
    public n_2 k() {
        return z.k();
    }
}
