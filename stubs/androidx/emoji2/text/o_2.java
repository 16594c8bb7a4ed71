/*
 * Stand-in for a library emoji processing callback: d is called for each emoji range found (false
 * stops the scan), i gives the result.
 */
package androidx.emoji2.text;

public interface o_2 {
    boolean d(CharSequence text, int start, int end, w_2 metadata);

    Object i();
}
