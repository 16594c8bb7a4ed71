/*
 * Stand-in for the library's list factory: a read-only list over the given array, through kotlin's
 * CollectionsKt.listOf.
 */
package c0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class e_2 {
    private e_2() {
    }

    public static <T> List<T> b0(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
