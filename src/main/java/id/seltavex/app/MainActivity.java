/*
 * Hosts one full-screen WebView that loads only HTTPS pages from a single allowed host family and
 * connects native features to it. onCreate sets up the window, insets and pull-to-refresh,
 * configures the WebView, attaches the JavaScript bridge, clients and download handler, then loads
 * a URL from the launch intent or a default dashboard page. Media downloads and location fetches
 * run on background threads or system callbacks. Their messages, errors and JSON results go back
 * through showMessage, showError and evaluateJs, which post the work to the UI thread. onResume
 * and onDestroy set and clear a static playback-service hook, and onCreate limits a background
 * update check to once every six hours.
 */
package id.seltavex.app;

import app.prayer.ViewCompatHelper;
import app.prayer.ViewInsetsCompat;
import app.prayer.ViewTagRegistry;
import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;
import app.prayer.LegacyWindowController;
import app.prayer.Api26WindowController;
import app.prayer.Api30WindowController;

import app.bridge.LocationCancelConsumer;
import app.bridge.LocationFetchTask;
import app.bridge.DownloadHandler;
import app.bridge.NativeActionTask;
import app.bridge.MediaShareTask;
import app.bridge.ActivityResultHandler;
import app.bridge.LocationInsetsListener;
import app.bridge.ActivityClickListener;
import app.bridge.WebAppBridge;
import app.bridge.ChromeClient;
import app.bridge.WebClient;
import app.bridge.OneShotLocationListener;
import app.bridge.CallbackHolder;
import app.bridge.WebBridgeTask;

import app.reminder.PendingReminderRequest;
import app.tasks.LocationResultTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.seltavex.app.service.AdzanPlaybackService;
import id.seltavex.app.service.AyatMonitorService;
import id.seltavex.app.service.MitraReminderReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MainActivity extends AppCompatActivity {
    public ValueCallback fileCallback;
    public SwipeRefreshLayout swipeRefresh;
    public String pendingTarget;
    /**
     * Wraps a SharedPreferences instance in its target field; onCreate reads and writes the
     * onboarding flag through a cast of that field.
     */
    public CompatWrapper prefs;
    /**
     * Cleared in onDestroy along with pendingTarget, so neither reference is held after the
     * activity is destroyed.
     */
    public GeolocationPermissions.Callback geoCallback;
    public PendingReminderRequest locationHelper;
    public WebView webView;
    public ProgressBar progressBar;
    public View errorView;
    /**
     * Second gate for pull-to-refresh: updateRefreshEnabled turns the layout on only while this is
     * true.
     */
    public boolean swipeEnabled = true;
    public String lastUrl;
    public boolean pageLoaded;
    /** Set while a page's geolocation prompt waits for the location permission answer. */
    public boolean geoPending;

    /**
     * Created as field initializers, so all three exist as soon as the activity is constructed,
     * before onCreate runs; each pairs an ActivityResultContract variant with an ActivityResultHandler built with a
     * different number.
     */
    public final ActivityResultLauncher locationPermissionLauncher = registerForActivityResult(new ActivityResultContract(2), new ActivityResultHandler(this, 2));
    public final ActivityResultLauncher filePickerLauncher = registerForActivityResult(new ActivityResultContract(3), new ActivityResultHandler(this, 3));
    public String lastOrigin;

    public final ActivityResultLauncher overlayPermissionLauncher = registerForActivityResult(new ActivityResultContract(1), new ActivityResultHandler(this, 4));

    /**
     * Passes when either fine or coarse location is granted; each ContextCompat.checkSelfPermission result is compared with 0,
     * the platform's PERMISSION_GRANTED value.
     */
    public static final boolean hasLocationPermission(MainActivity mainActivity) {
        mainActivity.getClass();
        boolean fineGranted = ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0;
        boolean coarseGranted = ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        return fineGranted || coarseGranted;
    }

    public static final void downloadMedia(MainActivity mainActivity, String url, String message, String fileName, String action, String fallbackName) {
        mainActivity.getClass();
        // A null url is treated as empty; if the processed url is empty or fails isAllowedUrl, an
        // error is shown and no thread starts.
        String trimmedUrl = StringsKt.trim(url == null ? "" : url).toString();
        if (trimmedUrl.length() == 0 || !isAllowedUrl(trimmedUrl)) {
            mainActivity.showError(false, "Tautan media tidak valid.");
            return;
        }
        String notice = message == null ? "" : message;
        // fileName falls back to fallbackName when null, and also when StringsKt.isBlank accepts it.
        String name = fileName == null ? fallbackName : fileName;
        if (StringsKt.isBlank(name)) {
            name = fallbackName;
        }
        // A null action defaults to "chooser"; lowercasing with Locale.ROOT keeps the mode
        // independent of the device locale, so "VIEW" becomes "view" even where Turkish casing
        // rules would give a dotless i.
        String mode = (action == null ? "chooser" : action).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(mode, "toLowerCase(...)");
        // The notice is posted to the UI thread before the worker starts; the same notice string
        // is also handed to MediaShareTask.
        if (!StringsKt.isBlank(notice)) {
            mainActivity.runOnUiThread(new NativeActionTask(mainActivity, notice, 1));
        }
        // The fetch runs on its own thread, so this method returns at once.
        new Thread(new MediaShareTask(trimmedUrl, mainActivity, mode, name, notice)).start();
    }

    /**
     * Accepts only https URLs that have a host: the fixed course host, the bare domain, or any
     * name ending in a dot plus that domain. Scheme and host are compared lowercased, so an
     * upper-case HTTPS URL to an allowed host passes. An http URL to the same host fails, as does
     * a host that ends with the domain text without the dot, or a URL with no host.
     */
    public static boolean isAllowedUrl(String url) {
        boolean allowed;
        if (url == null || StringsKt.isBlank(url)) {
            return false;
        }
        Uri parse = Uri.parse(url);
        String scheme = parse.getScheme();
        if (scheme == null) {
            return false;
        }
        Locale locale = Locale.ROOT;
        String lowerScheme = scheme.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
        String host = parse.getHost();
        if (host == null) {
            return false;
        }
        String lowerHost = host.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");
        if (lowerScheme.equals("https")) {
            if (!lowerHost.equals("course.learnhub.example") && !lowerHost.equals("learnhub.example") && !lowerHost.endsWith(".learnhub.example")) {
                allowed = false;
                return allowed;
            }
            allowed = true;
            return allowed;
        }
        allowed = false;
        return allowed;
    }

    /**
     * Order matters here. setContentView must come before every findViewById. The bridge and
     * clients are attached before loadUrl, so the first page already sees them. The onboarding
     * branch returns early and skips the monitor update and the update check on that launch.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String target;
        String stringExtra;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PrayerCompat.setImmersiveMode(getWindow());
        // Below API 35 both bars get color 0, fully transparent in ARGB, so content drawn under
        // them shows through.
        if (Build.VERSION.SDK_INT < 35) {
            getWindow().setStatusBarColor(0);
            getWindow().setNavigationBarColor(0);
        }
        Window window = getWindow();
        getWindow().getDecorView();
        // The controller is picked by API level: 30 and up, then 26 to 29, else legacy. On an API
        // 28 device this yields Api26WindowController.
        PrayerCompat windowController = Build.VERSION.SDK_INT >= 30 ? new Api30WindowController(window) : Build.VERSION.SDK_INT >= 26 ? new Api26WindowController(window) : new LegacyWindowController(window);
        windowController.setHoverState(false);
        windowController.onStateChangedCompat(true);
        View insetsRoot = findViewById(R.id.rootMain);
        LocationInsetsListener listener = new LocationInsetsListener(findViewById(R.id.statusBarSpacer), findViewById(R.id.navBarSpacer), 0);
        WeakHashMap registry = ViewTagRegistry.keyTagRegistry;
        // Installed on the root view found by id, with two other views passed to the listener.
        ViewInsetsCompat.setInsetsListener(insetsRoot, listener);
        ViewCompatHelper.requestInsets(insetsRoot);
        prefs = new CompatWrapper(this, 8);
        this.webView = (WebView) findViewById(R.id.webView);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.errorView = findViewById(R.id.errorView);
        findViewById(R.id.btnRetry).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.btnSettings).setOnClickListener(new ActivityClickListener(this, 1));
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        // Each field read below is checked again for null; a missing view calls Intrinsics.throwUninitializedPropertyAccessException with the
        // field name and then throws NullPointerException through throw null.
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        swipeRefreshLayout.setColorSchemeColors(getColor(R.color.mutq_teal));
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefresh;
        if (swipeRefreshLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        swipeRefreshLayout2.setOnChildScrollUpCallback(new ActivityResultHandler(this, 5));
        SwipeRefreshLayout swipeRefreshLayout3 = this.swipeRefresh;
        if (swipeRefreshLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        swipeRefreshLayout3.setOnRefreshListener(new ActivityResultHandler(this, 1));
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        // JavaScript must be on for the bridge object registered below to be callable from the
        // page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(1);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Caps large system font scaling at 105 percent: a text zoom of 130 becomes 105, while 90
        // or 100 is left as is.
        if (settings.getTextZoom() > 105) {
            settings.setTextZoom(105);
        }
        // The token is appended to the default user agent rather than replacing it, so the
        // WebView's own identification stays intact.
        settings.setUserAgentString(settings.getUserAgentString() + " LearnHubAndroid/1.1.0");
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView2.setHorizontalScrollBarEnabled(false);
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // 2 is View.OVER_SCROLL_NEVER.
        webView3.setOverScrollMode(2);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager cookieManager = CookieManager.getInstance();
        WebView cookieWebView = this.webView;
        if (cookieWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // Third-party cookies are enabled per WebView, so this call needs the WebView instance.
        cookieManager.setAcceptThirdPartyCookies(cookieWebView, true);
        WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // Registered before loadUrl because an interface added later only becomes visible to
        // JavaScript after the next page load.
        webView4.addJavascriptInterface(new WebAppBridge(this), "SeltavexApp");
        WebView webView5 = this.webView;
        if (webView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView5.setDownloadListener(new DownloadHandler(this));
        WebView webView6 = this.webView;
        if (webView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView6.setWebChromeClient(new ChromeClient(this));
        WebView webView7 = this.webView;
        if (webView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView7.setWebViewClient(new WebClient(this));
        int requestCode = MitraReminderReceiver.PENDING_REQUEST_CODE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Reminders are rescheduled on every activity creation, using the application context,
        // which outlives this activity.
        PrayerCompat.rescheduleMitraReminders(applicationContext);
        Intent intent = getIntent();
        // A URL from the extra is used only when it is non-empty and allowed; otherwise the
        // default dashboard page loads.
        if (intent != null && (stringExtra = intent.getStringExtra("extra_target_url")) != null) {
            target = StringsKt.trim(stringExtra).toString();
        } else {
            target = null;
        }
        if (target == null || target.length() == 0 || !isAllowedUrl(target)) {
            target = "https://course.learnhub.example/dasbor/";
        }
        WebView webView8 = this.webView;
        if (webView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView8.loadUrl(target);
        BackNavigationHelper.addCallback(this, new CallbackHolder(this));
        boolean canDrawOverlays = Settings.canDrawOverlays(this);
        CompatWrapper prefsWrapper = prefs;
        if (prefsWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // This branch runs on the first launch when overlay permission is missing. The flag is
        // written before SettingsActivity starts, so this redirect happens at most once. The
        // return then skips the monitor update and the update check below.
        if (!((SharedPreferences) prefsWrapper.target).getBoolean("onboarding_shown", false) && !canDrawOverlays) {
            CompatWrapper prefsWrapper2 = prefs;
            if (prefsWrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            ((SharedPreferences) prefsWrapper2.target).edit().putBoolean("onboarding_shown", true).apply();
            startActivity(new Intent(this, SettingsActivity.class));
            return;
        }
        boolean running = AyatMonitorService.running;
        // The same update runs again in every onResume.
        PrayerCompat.updateAyatMonitor(this);
        Context applicationContext2 = getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext2.getSharedPreferences("seltavex_update_prefs", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Update checks are limited to one per 21600000 ms, six hours. With no stored time, the
        // default 0 makes the first run check. A clock set backwards gives a negative difference,
        // which delays the next check.
        if (currentTimeMillis - sharedPreferences.getLong("last_check_ms", 0L) >= 21600000L) {
            // The timestamp is saved before the thread starts, so a check that fails still waits
            // the full interval before trying again.
            sharedPreferences.edit().putLong("last_check_ms", currentTimeMillis).apply();
            new Thread(new WebBridgeTask(false, this, applicationContext2)).start();
        }
    }

    /**
     * Clears the static playback-service hook set in onResume, so it no longer refers to a handler
     * bound to this destroyed activity, and drops pending geolocation state.
     */
    @Override
    public final void onDestroy() {
        boolean playing = AdzanPlaybackService.playing;
        AdzanPlaybackService.observer = null;
        this.geoCallback = null;
        this.pendingTarget = null;
        super.onDestroy();
    }

    /**
     * Unlike onCreate there is no fallback page: an empty or disallowed URL is ignored and the
     * current page stays.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Later getIntent calls return this intent rather than the one that launched the activity.
        setIntent(intent);
        String stringExtra = intent.getStringExtra("extra_target_url");
        if (stringExtra != null) {
            String target = StringsKt.trim(stringExtra).toString();
            WebView webView;
            if (!(target.length() == 0 || !isAllowedUrl(target)) && (webView = this.webView) != null) {
                webView.loadUrl(target);
            }
        }
    }

    /**
     * Each resume replaces the static hook with a new handler bound to this activity; onDestroy
     * sets it back to null.
     */
    @Override
    public final void onResume() {
        super.onResume();
        boolean running = AyatMonitorService.running;
        PrayerCompat.updateAyatMonitor(this);
        boolean playing = AdzanPlaybackService.playing;
        AdzanPlaybackService.observer = new ActivityResultHandler(this, 0);
    }

    /**
     * Serializes the result, then JSONObject.quote turns that text into a quoted, escaped string
     * literal that can be embedded in script code. Example: {"ok":false} becomes "{\"ok\":false}".
     * The script runs on the UI thread through NativeActionTask, so this method can be called from
     * any thread.
     */
    public final void evaluateJs(JSONObject result) {
        String json = result.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        String quote = JSONObject.quote(json);
        runOnUiThread(new NativeActionTask(this, quote, 0));
    }

    /**
     * Tries a recent cached fix first; otherwise it asks each enabled provider for a new one with
     * an 8.5 s timeout. Failures before any request report {"ok":false,"code":2} through
     * evaluateJs. Checked JSON exceptions are rethrown unchecked through sneakyThrow.
     */
    public final void fetchLocation() {
        try {
            Object systemService = getSystemService("location");
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (locationManager == null) {
                JSONObject errorResult = new JSONObject();
                errorResult.put("ok", false);
                errorResult.put("code", 2);
                evaluateJs(errorResult);
                return;
            }
            // Fused is listed only from API 31; on API 29 the list is just gps, then network.
            String[] candidates = new String[3];
            candidates[0] = Build.VERSION.SDK_INT >= 31 ? "fused" : null;
            candidates[1] = "gps";
            candidates[2] = "network";
            ArrayList providers = new ArrayList();
            for (int i = 0; i < 3; i++) {
                String candidate = candidates[i];
                if (candidate != null) {
                    providers.add(candidate);
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            Iterator it = providers.iterator();
            Location location = null;
            while (it.hasNext()) {
                String provider = (String) it.next();
                // Errors from one provider, such as a SecurityException, are swallowed so the
                // remaining providers are still tried.
                try {
                    if (locationManager.isProviderEnabled(provider)) {
                        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                        if (lastKnownLocation == null) {
                            continue;
                        }
                        // A fix timestamped in the future gives a negative age and is rejected.
                        // Example: a gps fix 40 s old at 30 m beats a network fix 10 s old at 80
                        // m, and a fix 95 s old is skipped.
                        long age = currentTimeMillis - lastKnownLocation.getTime();
                        // Reuse only a fresh (at most 90 s old) and accurate enough fix, keeping the most accurate one
                        if (0 <= age && age < 90001 && lastKnownLocation.getAccuracy() <= 120.0f && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                            location = lastKnownLocation;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            if (location != null) {
                // A usable cached fix goes to LocationResultTask on a new thread, and no live
                // request is made.
                new Thread(new LocationResultTask(this, 1, location)).start();
                return;
            }
            // One BooleanRef flag is shared by the callback and the timeout task built below, so both see
            // the same state.
            Ref.BooleanRef flagState = new Ref.BooleanRef();
            LocationInsetsListener timeoutCallback = new LocationInsetsListener(flagState, this, 2);
            ArrayList enabledProviders = new ArrayList();
            // The enabled state is read again here, so a provider switched off since the
            // cached-fix pass is left out.
            for (Object provider : providers) {
                boolean enabled = false;
                try {
                    enabled = locationManager.isProviderEnabled((String) provider);
                } catch (Throwable ignored) {
                }
                if (enabled) {
                    enabledProviders.add(provider);
                }
            }
            if (enabledProviders.isEmpty()) {
                JSONObject errorResult2 = new JSONObject();
                errorResult2.put("ok", false);
                errorResult2.put("code", 2);
                evaluateJs(errorResult2);
                return;
            }
            // API 30 and later use getCurrentLocation with one CancellationSignal per provider,
            // delivered on the main executor; each consumer gets the whole signal list along with
            // the shared callback.
            if (Build.VERSION.SDK_INT >= 30) {
                ArrayList cancellationSignals = new ArrayList();
                Iterator it2 = enabledProviders.iterator();
                while (it2.hasNext()) {
                    String provider = (String) it2.next();
                    try {
                        CancellationSignal cancellationSignal = new CancellationSignal();
                        cancellationSignals.add(cancellationSignal);
                        locationManager.getCurrentLocation(provider, cancellationSignal, getMainExecutor(), new LocationCancelConsumer(cancellationSignals, timeoutCallback));
                    } catch (Throwable ignored) {
                    }
                }
                View view = this.webView;
                if (view != null) {
                    // Posted on the WebView, so the timeout task runs on the UI thread 8500 ms
                    // later with the flag, signals, providers, callback and manager.
                    view.postDelayed(new LocationFetchTask(flagState, cancellationSignals, enabledProviders, timeoutCallback, this, locationManager), 8500L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            }
            // Before API 30, one listener is registered with every enabled provider through
            // requestSingleUpdate on the main looper, and the timeout task receives that listener
            // and the manager.
            OneShotLocationListener oneShotLocationListener = new OneShotLocationListener(locationManager, timeoutCallback);
            Iterator it3 = enabledProviders.iterator();
            while (it3.hasNext()) {
                String provider = (String) it3.next();
                try {
                    locationManager.requestSingleUpdate(provider, oneShotLocationListener, Looper.getMainLooper());
                } catch (Throwable ignored) {
                }
            }
            View view2 = this.webView;
            if (view2 != null) {
                view2.postDelayed(new LocationFetchTask(flagState, locationManager, oneShotLocationListener, enabledProviders, timeoutCallback, this), 8500L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
        } catch (Throwable thrown) {
            // The call itself throws; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both methods post a WebBridgeTask to the UI thread; the argument order picks a different
     * WebBridgeTask constructor for messages and for errors.
     */
    public final void showMessage(boolean show, String message) {
        runOnUiThread(new WebBridgeTask(this, show, message));
    }

    /**
     * Callable from worker threads, since the view work is posted to the UI thread.
     */
    public final void showError(boolean show, String message) {
        runOnUiThread(new WebBridgeTask(show, message, this));
    }

    /**
     * Returns an empty string when no geocoder exists, no address is found, or anything throws.
     * Names are requested in the id_ID locale and taken from the sub-admin area, else the
     * locality, else the admin area.
     */
    public final String resolveCityName(double latitude, double longitude) {
        try {
            if (!Geocoder.isPresent()) {
                return "";
            }
            List<Address> fromLocation = new Geocoder(getApplicationContext(), new Locale("id", "ID")).getFromLocation(latitude, longitude, 1);
            Address address = fromLocation != null ? (fromLocation.isEmpty() ? null : fromLocation.get(0)) : null;
            if (address == null) {
                return "";
            }
            String subAdminArea = address.getSubAdminArea();
            if (subAdminArea == null) {
                subAdminArea = "";
            }
            String subAdminName = StringsKt.trim(subAdminArea).toString();
            String locality = address.getLocality();
            if (locality == null) {
                locality = "";
            }
            String localityName = StringsKt.trim(locality).toString();
            String adminArea = address.getAdminArea();
            String adminAreaName = StringsKt.trim(adminArea != null ? adminArea : "").toString();
            String areaName = !StringsKt.isBlank(subAdminName) ? subAdminName : !StringsKt.isBlank(localityName) ? localityName : adminAreaName;
            // Flags 66 are CASE_INSENSITIVE (2) plus UNICODE_CASE (64), so "regency" in any case
            // is removed as a whole word. Runs of whitespace then collapse to one space. Example:
            // "Foo  Regency" becomes "Foo  " after the first replace and "Foo " after the second,
            // before the final StringsKt.trim pass.
            Pattern regencyPattern = Pattern.compile("\\bRegency\\b", 66);
            Intrinsics.checkNotNullExpressionValue(regencyPattern, "compile(...)");
            Matcher matcher = regencyPattern.matcher(areaName);
            String withoutRegency = matcher.replaceAll("");
            Intrinsics.checkNotNullExpressionValue(withoutRegency, "replaceAll(...)");
            Pattern whitespacePattern = Pattern.compile("\\s+");
            Intrinsics.checkNotNullExpressionValue(whitespacePattern, "compile(...)");
            Matcher matcher2 = whitespacePattern.matcher(withoutRegency);
            String collapsed = matcher2.replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(collapsed, "replaceAll(...)");
            String cityName = StringsKt.trim(collapsed).toString();
            return cityName;
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Pull-to-refresh is enabled only when StringsKt.indexOf gives a negative result for the url and
     * "/quran" and swipeEnabled is true; a null url is treated as empty.
     */
    public final void updateRefreshEnabled(String url) {
        boolean enabled;
        String path = url == null ? "" : url;
        if (StringsKt.indexOf(path, "/quran", 0, true) < 0 && this.swipeEnabled) {
            enabled = true;
        } else {
            enabled = false;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        swipeRefreshLayout.setEnabled(enabled);
        // When refresh is disabled, any spinner already showing is stopped as well.
        if (!enabled) {
            SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefresh;
            if (swipeRefreshLayout2 != null) {
                swipeRefreshLayout2.setRefreshing(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
                throw null;
            }
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
