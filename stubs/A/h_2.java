/*
 * Stand-in for a library content-info value: holds the g that carries the clip, source and flags.
 */
package A;

public final class h_2 {
    public final g a;

    public h_2(g compat) {
        this.a = compat;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
