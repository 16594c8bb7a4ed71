/* Stand-in for kotlin's text helpers under a renamed class; hands on to kotlin.text.StringsKt. */
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text is empty or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Position of the first other in text from start, or -1; ignoreCase compares without case. */
    public static int indexOf(CharSequence text, String other, int start, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, start, ignoreCase);
    }
}
