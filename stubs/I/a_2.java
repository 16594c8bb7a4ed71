/* Stand-in for a library emoji edit-text helper: the EditText (a) and the watcher attached to it (b). */
package I;

import android.widget.EditText;

public final class a_2 {
    public EditText a;
    public j_2 b;
}
