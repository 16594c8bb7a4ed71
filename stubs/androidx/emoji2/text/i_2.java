/* Stand-in for a library emoji metadata loader: t starts a load that reports to the callback. */
package androidx.emoji2.text;

public interface i_2 {
    void t(A.o_2 callback);
}
