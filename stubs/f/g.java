/*
 * Stand-in for the library's alert dialog builder: the caller fills the parameters in b (an f.c),
 * and a() builds a platform android.app.AlertDialog from them.
 */
package f;

import android.app.AlertDialog;
import android.content.Context;

public final class g {
    public final c b;

    public g(Context context) {
        this.b = new c(context);
    }

    public AlertDialog a() {
        AlertDialog.Builder builder = new AlertDialog.Builder(b.a);
        if (b.d != null) {
            builder.setTitle(b.d);
        }
        if (b.f != null) {
            builder.setMessage(b.f);
        }
        if (b.g != null) {
            builder.setPositiveButton(b.g, b.h);
        }
        if (b.i != null) {
            builder.setNegativeButton(b.i, null);
        }
        builder.setCancelable(b.j);
        return builder.create();
    }
}
