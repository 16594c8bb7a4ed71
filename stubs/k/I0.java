/* Stand-in for a library menu-item hover listener: g when the pointer enters an item, l when it leaves. */
package k;

public interface I0 {
    void g(j.n_2 menu, j.p_2 item);

    void l(j.n_2 menu, j.p_2 item);
}
