/*
 * Robolectric tests of the main screen. They cover the allow-list for launch and link URLs,
 * progress, error and retry views, pull-to-refresh, night mode, the file chooser, downloads,
 * geolocation prompts, back navigation and the simpler bridge calls. Each test calls launch, which
 * builds a fresh activity and clears the activities started during setup, so
 * getNextStartedActivity returns only what the test itself caused. A shadow replaces the WebView's
 * own parsing of picker results, and the static recitation overlay is dismissed after every test
 * so it does not carry over.
 */
package id.seltavex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.DownloadHandler;
import app.bridge.WebAppBridge;
import app.recitation.RecitationOverlay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ShadowFileChooserParams.class)
public class MainScreenTest {
    /** The device's WebView parses a picker result: the picked Uri on RESULT_OK, else nothing. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            // A picked Uri on RESULT_OK becomes a one-element array; a cancel, missing data or
            // missing Uri gives null, which the chooser test expects to reach the page.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    /**
     * The URL loaded when no allowed target extra is given, and the one retry reloads.
     */
    private static final String DASHBOARD = "https://course.learnhub.example/dasbor/";

    private MainActivity activity;
    private WebView webView;
    private ShadowActivity shadowActivity;

    @Before
    public void skipOnboarding() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void closeOverlay() {
        // overlayView is static, so a popup opened by testPopup would otherwise outlive the test.
        RecitationOverlay.dismissOverlay();
    }

    private void launch(Intent extras) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("id.seltavex.app");
        if (extras != null) {
            // Extras are merged into the launcher intent, so the activity still starts through its
            // normal launch path.
            intent.putExtras(extras);
        }
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView);
        shadowActivity = shadowOf(activity);
        // Removes intents started during launch so that later assertions see only those the test
        // triggers.
        shadowActivity.clearNextStartedActivities();
    }

    private WebAppBridge bridge() {
        return (WebAppBridge) shadowOf(webView).getJavascriptInterface("SeltavexApp");
    }

    private String nextStartedComponent() {
        Intent next = shadowActivity.getNextStartedActivity();
        // null both when nothing was started and when the intent is implicit and has no component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private void assertViewStarted(String url) {
        Intent view = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    private static WebResourceRequest mainFrame(String url) {
        // A main-frame GET with a user gesture and no headers, which is enough for
        // shouldOverrideUrlLoading and onReceivedError.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void targetUrlExtraIsLoadedOnlyWhenAllowed() {
        // Spaces around the URL are trimmed before the check. An http URL is refused and the
        // dashboard loads instead. isAllowedUrl rejects a host that only ends with the domain's
        // letters and accepts an uppercase scheme and a subdomain.
        Intent extras = new Intent().putExtra("extra_target_url", " https://course.learnhub.example/dasbor/?tab=sholat ");
        launch(extras);
        assertEquals("https://course.learnhub.example/dasbor/?tab=sholat", shadowOf(webView).getLastLoadedUrl());

        launch(new Intent().putExtra("extra_target_url", "http://course.learnhub.example/dasbor/"));
        assertEquals(DASHBOARD, shadowOf(webView).getLastLoadedUrl());
        assertFalse(MainActivity.isAllowedUrl("https://evillearnhub.example/"));
        assertTrue(MainActivity.isAllowedUrl("HTTPS://m.learnhub.example/x"));
    }

    @Test
    public void webClientKeepsSiteLinksAndHandsOthersOut() {
        launch(null);
        // false keeps an allowed page inside the WebView; for an .apk link it returns true and
        // hands the URL to the system with ACTION_VIEW.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, mainFrame("https://learnhub.example/kelas")));
        assertNull(shadowActivity.getNextStartedActivity());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, mainFrame("https://learnhub.example/app.apk")));
        assertViewStarted("https://learnhub.example/app.apk");
    }

    @Test
    public void progressErrorRetryAndSettings() {
        launch(null);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View progressBar = activity.findViewById(R.id.progressBar);
        // Any progress under 100 shows the bar and 100 hides it. A main-frame error, even with a
        // null error object, shows the error view; retry hides it and reloads the dashboard.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        View errorView = activity.findViewById(R.id.errorView);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(DASHBOARD), null);
        assertEquals(View.VISIBLE, errorView.getVisibility());

        activity.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(DASHBOARD, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStartedComponent());
    }

    @Test
    public void pullToRefreshReloadsAndPageCanTurnItOff() {
        launch(null);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        // The layout gives the view a size so touches land on it. The drag runs 1000 px down, from
        // y 100 to 1100 in 50 px steps, and one second of looper time lets the refresh callback
        // run and reload once.
        swipe.layout(0, 0, 1080, 1920);
        int reloads = shadowOf(webView).getReloadInvocations();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 150; y <= 1100; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 1100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        // A pull counts only at the page's top: a page scrolled down can still scroll up.
        ScrollView page = new ScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(5000);
        page.addView(content);
        // A 100×1000 ScrollView holding 5000 px of content: at scroll 0 it cannot scroll up, so a
        // pull would refresh; scrolled to 300 it can, so the pull goes to the page.
        page.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 100, 1000);
        assertFalse(swipe.childScrollUpCallback.canChildScrollUp(swipe, page));
        page.scrollTo(0, 300);
        assertTrue(swipe.childScrollUpCallback.canChildScrollUp(swipe, page));

        // The page can switch pull-to-refresh off and on through the bridge, and the layout's
        // enabled flag follows.
        bridge().setSwipeRefreshEnabled(false);
        assertFalse(swipe.isEnabled());
        bridge().setSwipeRefreshEnabled(true);
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void nightModeFromPageRecolours() {
        launch(null);
        bridge().setNightMode(true);
        // The view fetched by raw id gets an opaque dark background in night mode and white
        // otherwise.
        assertEquals(0xFF0B1120, ((ColorDrawable) activity.findViewById(2131230872).getBackground()).getColor());
        bridge().setNightMode(false);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.findViewById(2131230872).getBackground()).getColor());
    }

    @Test
    public void fileChooserHandsPickedUriOrNullToPage() {
        launch(null);
        // One-slot arrays let the lambda callbacks record what they were given.
        Uri[][] received = new Uri[1][];
        boolean[] answered = new boolean[1];
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // true means the app took the request. It starts a chooser wrapping GET_CONTENT, and its
        // result passes through the shadow parseResult to the page's callback.
        assertTrue(chrome.onShowFileChooser(webView, value -> { answered[0] = true; received[0] = value; }, null));
        Intent chooser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowActivity.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);

        // answered is reset so the cancel case proves the callback still runs, and that it
        // receives null.
        answered[0] = false;
        chrome.onShowFileChooser(webView, value -> { answered[0] = true; received[0] = value; }, null);
        shadowActivity.receiveResult(shadowActivity.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(received[0]);
    }

    @Test
    public void downloadGoesToTheSystem() {
        launch(null);
        // Any download, here a 10-byte PDF with an empty content disposition, is opened with
        // ACTION_VIEW on the same URL.
        new DownloadHandler(activity).onDownloadStart("https://course.learnhub.example/a.pdf", "ua", "", "application/pdf", 10);
        assertViewStarted("https://course.learnhub.example/a.pdf");
    }

    @Test
    public void geolocationPromptAsksPermissionThenAnswers() {
        launch(null);
        // Boolean[] so that null can mean "no answer yet". An origin outside the allow-list is
        // refused at once. An allowed origin without permission waits for the permission result,
        // and fine denied with coarse granted still allows. Once fine permission is held, the
        // answer comes at once.
        Boolean[] allowed = new Boolean[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed[0] = allow;
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onGeolocationPermissionsShowPrompt("https://evil.example", callback);
        assertFalse(allowed[0]);

        allowed[0] = null;
        chrome.onGeolocationPermissionsShowPrompt(DASHBOARD, callback);
        assertNull(allowed[0]);
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0});
        assertTrue(allowed[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        allowed[0] = null;
        chrome.onGeolocationPermissionsShowPrompt(DASHBOARD, callback);
        assertTrue(allowed[0]);
    }

    @Test
    public void backKeyStepsThroughPageHistoryThenLeaves() {
        launch(null);
        // Two history entries: the first back press goes back once. After that there is no earlier
        // entry, so the second press finishes the activity without another goBack.
        shadowOf(webView).pushEntryToHistory(DASHBOARD);
        shadowOf(webView).pushEntryToHistory("https://course.learnhub.example/kelas/");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simpleBridgeCalls() throws Exception {
        launch(null);
        WebAppBridge bridge = bridge();
        assertEquals("1.1.0", bridge.getAppVersion());
        assertEquals(11, bridge.getAppVersionCode());

        // todayCount is reported only while today_date equals today's yyyy-MM-dd date; any other
        // stored date gives 0, while the other counters come straight from prefs.
        SharedPreferences prefs = activity.getSharedPreferences("seltavex_ayat_prefs", 0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        prefs.edit().putInt("current_index", 12).putInt("total_read", 30).putString("today_date", today)
                .putInt("today_count", 4).putInt("khatam_count", 1).commit();
        JSONObject progress = new JSONObject(bridge.getProgressJson());
        assertEquals(12, progress.getInt("currentIndex"));
        assertEquals(30, progress.getInt("totalRead"));
        assertEquals(4, progress.getInt("todayCount"));
        assertEquals(1, progress.getInt("khatamCount"));
        prefs.edit().putString("today_date", "2000-01-01").commit();
        assertEquals(0, new JSONObject(bridge.getProgressJson()).getInt("todayCount"));

        bridge.openSettings();
        assertEquals(SettingsActivity.class.getName(), nextStartedComponent());
        bridge.openExactAlarmSettings();
        Intent exact = shadowActivity.getNextStartedActivity();
        // The exact-alarm request targets this package through a "package:" Uri.
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", exact.getAction());
        assertEquals("package:id.seltavex.app", exact.getDataString());

        bridge.testPopup();
        // testPopup posts its work, so the overlay exists only after the main looper has run.
        ShadowLooper.idleMainLooper();
        assertNotNull(RecitationOverlay.overlayView);
    }
}
