/* Stand-in for a library font-request emoji config: a is the loader that fetches the emoji font. */
package androidx.emoji2.text;

public final class r_2 {
    public final q_2 a;

    public r_2(q_2 loader) {
        this.a = loader;
    }
}
