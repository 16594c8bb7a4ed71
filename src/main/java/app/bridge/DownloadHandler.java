/*
 * Turns a WebView download request into an ACTION_VIEW intent for the download URL, so whichever
 * app handles that URL takes over. The other four arguments are ignored.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import id.seltavex.app.MainActivity;

public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        Context context = this.activity;
        try {
            // Any exception, such as ActivityNotFoundException when no app handles the URL, is
            // swallowed and the download is silently dropped.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (Throwable unused) {
        }
    }

    public DownloadHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
