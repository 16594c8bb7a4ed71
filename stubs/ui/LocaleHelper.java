/* Stand-in for a library API-24 shim: the ICU decimal format symbols of a locale (used for its digit strings). */
package ui;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static DecimalFormatSymbols getLocaleList(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
