/* Stand-in for a library cascading-popup entry: b is the menu shown at this level. */
package j;

public final class g {
    public final n_2 b;

    public g(n_2 menu) {
        this.b = menu;
    }
}
