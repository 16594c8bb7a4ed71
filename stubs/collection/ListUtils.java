/* Stand-in for kotlin's listOf(vararg) helper under a renamed class: a read-only list over an array. */
package collection;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    /** Same as kotlin's listOf(vararg): the array as a fixed-size list, or the empty list. */
    public static <T> List<T> listOf(T... elements) {
        return elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.<T>emptyList();
    }

    public static <T> List<T> arrayToList(T[] elements) {
        return listOf(elements);
    }
}
