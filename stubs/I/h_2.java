/* Stand-in for a library emoji text-view helper: a is the TextView it serves. */
package I;

import android.widget.TextView;

public final class h_2 {
    public final TextView a;

    public h_2(TextView textView) {
        this.a = textView;
    }
}
