/*
 * Stand-in for kotlin's Iterable.joinToString with default arguments (the compiled $default form):
 * bit 1 of the mask defaults the separator, 2 the prefix, 4 the postfix, 32 the transform.
 */
package collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class Iterables {
    private Iterables() {
    }

    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
