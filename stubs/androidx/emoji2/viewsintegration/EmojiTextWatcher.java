/*
 * Stand-in for a library emoji text watcher on an EditText. No emoji metadata is loaded in this
 * build, so it only records the last changed range (start, count) for the edit text it watches.
 */
package androidx.emoji2.viewsintegration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText mEditText;
    public int start = -1;
    public int count;

    public EmojiTextWatcher(EditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEditText.isInEditMode()) {
            return;
        }
        this.start = start;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
