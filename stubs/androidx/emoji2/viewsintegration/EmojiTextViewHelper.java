/* Stand-in for a library emoji text-view helper: mTextView is the TextView it serves. */
package androidx.emoji2.viewsintegration;

import android.widget.TextView;

public final class EmojiTextViewHelper {
    public final TextView mTextView;

    public EmojiTextViewHelper(TextView textView) {
        this.mTextView = textView;
    }
}
