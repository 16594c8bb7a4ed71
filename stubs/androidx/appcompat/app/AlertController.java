/*
 * Stand-in for the library's alert controller, of which only its parameters are used: filled
 * through AlertDialog.Builder's field P with the context, title, message, positive label with its
 * listener, negative label, and whether the dialog can be cancelled.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {
    private AlertController() {
    }

    public static final class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public boolean mCancelable = true;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
