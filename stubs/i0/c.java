/*
 * Stand-in for the library's null-check and equality helpers; each call hands on to kotlin's
 * Intrinsics.
 */
package i0;

import kotlin.jvm.internal.Intrinsics;

public final class c {
    private c() {
    }

    /** Null-safe equality: both null, or a.equals(b). */
    public static boolean a(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Throws NullPointerException naming the expression when value is null. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws the "lateinit property has not been initialized" error for the named property. */
    public static void g(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
