/*
 * Stand-in for the library's activity result value: result code a and data intent b, as handed to
 * Activity.onActivityResult.
 */
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
