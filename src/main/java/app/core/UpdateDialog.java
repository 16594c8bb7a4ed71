/*
 * Runnable that builds and shows the update prompt on the given activity, filling the title and
 * message with the version and release notes. A forced update sets the dialog parameter mCancelable to false
 * and omits the second button label. The main button always gets an UpdateLinkListener for the
 * URL.
 */
package app.core;

import android.app.Activity;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

/**
 * Shows the "update available" dialog. A forced update cannot be cancelled and has no
 * "later" button; the main button opens the download link.
 */
public final class UpdateDialog implements Runnable {

    public final Activity activity;
    public final String version;
    public final String notes;
    public final boolean forced;
    public final String url;

    public UpdateDialog(Activity activity, String version, String notes, boolean forced, String url) {
        this.activity = activity;
        this.version  = version;
        this.notes    = notes;
        this.forced   = forced;
        this.url      = url;
    }

    @Override public final void run() {
        // Skips showing the dialog when the activity is finishing or destroyed; a dialog there
        // would have no live window to attach to.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        String title   = "Pembaruan Tersedia (v" + version + ")";
        String message = "Versi baru ExampleApp v" + version + " sudah siap dipasang."
                + "\n\nPembaruan:\n" + notes;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams params = builder.P;
        params.mTitle = title;
        params.mMessage = message;
        // Set to the inverse of forced, so it is true only for optional updates.
        params.mCancelable = !forced;
        params.mPositiveButtonText = "Perbarui Sekarang";
        params.mPositiveButtonListener = new UpdateLinkListener(activity, url);
        // Only an optional update gets the second label "Nanti". A forced prompt keeps just the
        // update button.
        if (!forced) params.mNegativeButtonText = "Nanti";
        builder.create().show();
    }
}
