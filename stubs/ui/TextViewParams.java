/* Stand-in for a library API-23 TextView shim: reads the break strategy and hyphenation frequency. */
package ui;

import android.widget.TextView;

public final class TextViewParams {
    private TextViewParams() {
    }

    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }
}
