/*
 * Click handler that opens the stored URL with an ACTION_VIEW intent. If launching fails for any
 * reason, it shows a short toast instead.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens the update link when the user taps the update button. */
public final class UpdateLinkListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String   url;

    public UpdateLinkListener(Activity activity, String url) {
        this.activity = activity;
        this.url      = url;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        try {
            // Any failure, such as no app handling the URI, is caught and reported by toast rather
            // than crashing the dialog click.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable ignored) {
            Toast.makeText(activity, "Tidak dapat membuka tautan pembaruan.", Toast.LENGTH_SHORT).show();
        }
    }
}
