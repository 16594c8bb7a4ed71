/*
 * Stand-in for a library menu-presenter callback: a when a menu closes (closeAll when every menu
 * is closing), c when a submenu opens (true if it was handled).
 */
package j;

public interface y_2 {
    void a(n_2 menu, boolean closeAll);

    boolean c(n_2 subMenu);
}
