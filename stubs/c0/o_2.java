/*
 * Stand-in for the library's map factory: a read-only map from b0.a_2 pairs in their given order
 * (a later key replaces an earlier one), through kotlin's MapsKt.mapOf.
 */
package c0;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class o_2 {
    private o_2() {
    }

    @SuppressWarnings("unchecked")
    public static Map c0(b0.a_2[] pairs) {
        Pair[] converted = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new Pair(pairs[i].a, pairs[i].b);
        }
        return MapsKt.mapOf(converted);
    }
}
