/*
 * Stand-in for the library's text helpers (blank test, trim, substring search); each hands on to
 * kotlin's StringsKt.
 */
package m0;

import kotlin.text.StringsKt;

public final class j_2 {
    private j_2() {
    }

    /** True when the text is empty or holds only whitespace. */
    public static boolean A(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence C(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Index of the first occurrence of part at or after start, or -1. */
    public static int z(CharSequence text, String part, int start, boolean ignoreCase) {
        return StringsKt.indexOf(text, part, start, ignoreCase);
    }
}
