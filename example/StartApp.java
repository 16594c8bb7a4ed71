/*
 * Starts the app as the launcher does, with Robolectric as the Android host: resolves the
 * manifest's launcher intent, launches that activity and prints what its screen holds.
 * Run it with the README's start command. It asserts nothing.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import id.seltavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("id.seltavex.app");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("Started: " + activity.getClass().getName());
        System.out.println("WebView URL: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("JavaScript bridge SeltavexApp: " + shadowOf(webView).getJavascriptInterface("SeltavexApp"));
        View errorView = activity.findViewById(R.id.errorView);
        System.out.println("Error view shown: " + (errorView.getVisibility() == View.VISIBLE));
    }
}
