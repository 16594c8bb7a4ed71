/* Stand-in for a library menu item: its id, whether it is enabled, and its submenu (or null). */
package j;

public class p_2 {
    public final int id;
    public boolean enabled = true;
    public F_2 subMenu;

    public p_2(int id) {
        this.id = id;
    }
}
