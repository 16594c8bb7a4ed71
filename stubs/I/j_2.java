/*
 * Stand-in for a library emoji text watcher on an EditText. No emoji metadata is loaded in this
 * build, so it only records the last changed range (start, count) for the edit text it watches.
 */
package I;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class j_2 implements TextWatcher {
    public final EditText a;
    public int start = -1;
    public int count;

    public j_2(EditText editText) {
        this.a = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (a.isInEditMode()) {
            return;
        }
        this.start = start;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
