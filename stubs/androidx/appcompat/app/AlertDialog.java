/*
 * Stand-in for the library's alert dialog, of which only its builder is used: the caller fills the
 * parameters in P, and create() builds a platform android.app.AlertDialog from them.
 */
package androidx.appcompat.app;

import android.content.Context;

public final class AlertDialog {
    private AlertDialog() {
    }

    public static final class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this.P = new AlertController.AlertParams(context);
        }

        public android.app.AlertDialog create() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(P.mContext);
            if (P.mTitle != null) {
                builder.setTitle(P.mTitle);
            }
            if (P.mMessage != null) {
                builder.setMessage(P.mMessage);
            }
            if (P.mPositiveButtonText != null) {
                builder.setPositiveButton(P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            if (P.mNegativeButtonText != null) {
                builder.setNegativeButton(P.mNegativeButtonText, null);
            }
            builder.setCancelable(P.mCancelable);
            return builder.create();
        }
    }
}
