/*
 * Stand-in for the library's number parsing helper: text to Double or null, through kotlin's
 * StringsKt.toDoubleOrNull.
 */
package m0;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    /** The parsed value, or null when the text is not a valid number. */
    public static Double y(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
