/*
 * Stand-in for a library API-28 TextView shim: first-baseline height, the view's text metrics
 * parameters, and a locale's digit strings.
 */
package ui;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public final class TextViewApi28 {
    private TextViewApi28() {
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int heightPx) {
        textView.setFirstBaselineToTopHeight(heightPx);
    }

    public static PrecomputedText.Params getParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    /** The ten digit strings of the symbols' locale, "0" first. */
    public static String[] getScripts(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
