/*
 * Stand-in for the library's alert dialog parameters filled through f.g's field b: context a,
 * title d, message f, positive label g with its listener h, negative label i, and cancelable j.
 */
package f;

import android.content.Context;
import android.content.DialogInterface;

public final class c {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public boolean j = true;

    public c(Context context) {
        this.a = context;
    }
}
