/* Stand-in for a library emoji edit-text helper: the EditText and the watcher attached to it. */
package androidx.emoji2.viewsintegration;

import android.widget.EditText;

public final class EmojiEditTextHelper {
    public EditText mEditText;
    public EmojiTextWatcher mTextWatcher;
}
