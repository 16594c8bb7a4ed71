/*
 * Stand-in for the library's pair type: two values a and b; c0.o_2 turns pairs into a map through
 * kotlin's Pair.
 */
package b0;

public final class a_2 {
    public final Object a;
    public final Object b;

    public a_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
