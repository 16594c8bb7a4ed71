/*
 * Handles taps with one behavior picked by the action code given at construction. Code 0 hides the
 * activity's error view and reloads the web view at a fixed page, and code 1 opens the settings
 * screen. Any other code asks RecitationOverlay to schedule a refresh and then opens settings in a
 * new task.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import id.seltavex.app.MainActivity;
import id.seltavex.app.SettingsActivity;
import app.recitation.RecitationOverlay;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;

    public ActivityClickListener(Context context, int i) {
        this.action = i;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Context context = this.context;
                // Cases 0 and 1 cast the stored context to MainActivity, so those codes need a
                // MainActivity or the cast throws ClassCastException.
                MainActivity mainActivity = (MainActivity) context;
                View view2 = mainActivity.errorView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("offlineBox");
                    throw null;
                }
                // View.GONE
                view2.setVisibility(8);
                WebView webView = mainActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView.loadUrl("https://course.learnhub.example/dasbor/");
                return;
            case 1:
                Context context2 = this.context;
                MainActivity mainActivity2 = (MainActivity) context2;
                mainActivity2.startActivity(new Intent(mainActivity2, SettingsActivity.class));
                return;
            default:
                Context context3 = this.context;
                RecitationOverlay.scheduleRefresh();
                Intent intent = new Intent(context3, SettingsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(335544320);
                context3.startActivity(intent);
                return;
        }
    }
}
