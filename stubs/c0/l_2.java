/*
 * Stand-in for the library's shared empty list; a is kotlin's read-only empty list.
 */
package c0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    public static final List a = CollectionsKt.emptyList();

    private l_2() {
    }
}
