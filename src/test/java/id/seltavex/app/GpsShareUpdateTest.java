/*
 * Robolectric tests that call the app's JavaScript bridge for native GPS with reverse geocoding,
 * media sharing and the update check, then assert on what comes back: the JavaScript the app
 * evaluates in the WebView, the activities it starts, and the dialogs and toasts it shows. setUp
 * starts a local file server on a free port and publishes the port in a system property. The
 * static URL handler reads that property, so https requests for the app's hosts are answered from
 * files the test wrote under a temp root. launch() builds the activity and fetches the bridge;
 * settle() must follow each bridge call so worker-thread results reach the UI thread before any
 * assertion. The shadow geocoder answers with whatever addresses the test queued through cityIs.
 */
package id.seltavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.webkit.WebView;

import app.bridge.WebAppBridge;
import com.sun.net.httpserver.HttpServer;
import server.LocalFileServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** GPS and reverse geocoding, media share and the update check, driven through the page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsShareUpdateTest.CityGeocoder.class)
public class GpsShareUpdateTest {
    /** The Geocoder the app makes per call answers with these addresses. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static and shared by every shadow instance, so setUp swaps in a fresh list to keep one
         * test's addresses out of the next.
         */
        static List<Address> addresses = new ArrayList<>();

        /**
         * Reporting a geocoder as present means any isPresent check in the app passes and it goes
         * on to query.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return addresses;
        }
    }

    static {
        // The code's https hosts go to the local stand-in server on localhost; the port is a setting.
        try {
            // Only "https" gets a custom handler; returning null for other protocols keeps the
            // JVM's default http handler, which the rewritten URL below relies on. The factory can
            // be installed only once per JVM, and a second attempt throws an Error, which is
            // swallowed so a later test class still loads.
            URL.setURLStreamHandlerFactory(p -> !"https".equals(p) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // Passes the exact host and any host ending with the domain suffix; every
                    // other host fails with IOException instead of going to the network.
                    if (!u.getHost().equals("course.example") && !u.getHost().endsWith("learnhub.example")) {
                        throw new IOException("no outside hosts in tests: " + u);
                    }
                    return new URL("http", "localhost", Integer.getInteger("seltavex.test.port", 1), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so this snapshot holds the threads that already
     * existed before that test; settle waits only for threads started after it.
     */
    private final Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
    private File root;
    private HttpServer server;
    private MainActivity activity;
    private WebAppBridge bridge;

    @Before
    public void setUp() throws IOException {
        root = Files.createTempDirectory("served").toFile();
        // Port 0 lets the OS pick a free port; the property must be set before launch so the
        // update check on create already reaches this server.
        server = LocalFileServer.start(0, root);
        System.setProperty("seltavex.test.port", String.valueOf(server.getAddress().getPort()));
        // Overlay drawing is reported as allowed before any launch.
        ShadowSettings.setCanDrawOverlays(true);
        // A new list rather than clear(), so the shadow never holds the previous test's list.
        CityGeocoder.addresses = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Stops at once with no grace delay; the temp root is not deleted.
        server.stop(0);
    }

    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("id.seltavex.app");
        // setup() takes the activity through create, start and resume, so the bridge is registered
        // and the launch-time update check has been started when this returns.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("SeltavexApp");
    }

    /** Lets the app's worker threads finish and runs what they post to the UI thread. */
    private void settle() throws InterruptedException {
        // Exits only after two passes in a row find no new live worker: quiet resets to 0 whenever
        // a thread is joined, because the UI callbacks that idle() runs can start more threads.
        // For one worker: pass one idles and joins it (quiet 0); pass two idles and runs what it
        // posted (quiet 1); pass three finds nothing (quiet 2) and the loop ends. Only threads
        // with the default "Thread-" name are counted, and each join waits at most 20 s.
        for (int quiet = 0; quiet < 2; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet++;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.getName().startsWith("Thread-") && t.isAlive()) {
                    t.join(20000);
                    quiet = 0;
                }
            }
        }
    }

    private String lastJs() {
        // Only the most recent evaluateJavascript string is kept, so every test reads it straight
        // after settle.
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    private void serve(String path, byte[] body) throws IOException {
        // The path is relative to the served root, so "media/app/version.json" is what a request
        // for /media/app/version.json on an allowed host receives; mkdirs creates the nested
        // folders.
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    private static Location fix(float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-6.595);
        location.setLongitude(106.816);
        location.setAccuracy(accuracy);
        // Stamped with the current time so the fix counts as recent; only accuracy varies between
        // tests.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void cityIs(String subAdminArea, String locality) {
        // Each call appends one address; the geocoder returns all queued addresses in order.
        Address address = new Address(new Locale("id", "ID"));
        address.setSubAdminArea(subAdminArea);
        address.setLocality(locality);
        CityGeocoder.addresses.add(address);
    }

    private LocationManager locationManager() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void gpsWithPermissionHandsCachedFixAndCityToPage() throws Exception {
        // With permission already granted and a last known fix in place, the request is answered
        // without a prompt. The result JSON is embedded as a string literal, so its quotes show up
        // as \" in the evaluated script. The page gets "Bogor", which comes from the sub-admin
        // area "Bogor Regency" and not from the locality.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        cityIs("Bogor Regency", "Cibinong");
        launch();
        shadowOf(locationManager()).simulateLocation(fix(12f));
        bridge.requestNativeGps();
        settle();
        String js = lastJs();
        assertTrue(js, js.startsWith("window.__mqOnNativeGpsResult && window.__mqOnNativeGpsResult("));
        assertTrue(js, js.contains("\\\"ok\\\":true") && js.contains("-6.595") && js.contains("106.816"));
        assertTrue(js, js.contains("\\\"city\\\":\\\"Bogor\\\""));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void gpsWithoutUsableFixWaitsForLiveFixElseTimesOut() throws Exception {
        // Coarse permission only and no fix: advancing the main looper 9 s lets the app's wait run
        // out, reported with code 3. The second request is answered by a live fix delivered after
        // the request, with accuracy 30.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        bridge.requestNativeGps();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        settle();
        assertTrue(lastJs(), lastJs().contains("\\\"code\\\":3"));

        bridge.requestNativeGps();
        shadowOf(locationManager()).simulateLocation(fix(30f));
        settle();
        assertTrue(lastJs(), lastJs().contains("\\\"ok\\\":true") && lastJs().contains("106.816"));
    }

    /** The system's answer to the activity's pending permission request. */
    private void answer(int fine, int coarse) {
        // Robolectric records a permission request as a started activity, so the pending request
        // intent is taken from there and answered through receiveResult. The framework's extras
        // carry the names in request order (fine, then coarse) and a result per name, where -1 is
        // denied and 0 is granted.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{fine, coarse});
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, data);
    }

    @Test
    public void gpsWithoutPermissionAsksAndActsOnTheAnswer() throws Exception {
        // Without any permission the app asks for fine and coarse together; denying both yields
        // ok:false with code 1.
        launch();
        bridge.requestNativeGps();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        answer(-1, -1);
        settle();
        assertTrue(lastJs(), lastJs().contains("\\\"ok\\\":false") && lastJs().contains("\\\"code\\\":1"));

        bridge.requestNativeGps();
        // The shadow grant must be in place before answer(), because the app checks the permission
        // again when the result arrives; fine denied with coarse granted still yields a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).simulateLocation(fix(12f));
        answer(-1, 0);
        settle();
        assertTrue(lastJs(), lastJs().contains("\\\"ok\\\":true") && lastJs().contains("-6.595"));
    }

    @Test
    public void reverseGeocodeReturnsTheGeocodersCity() {
        launch();
        // Synchronous call: no queued address gives "". With a null sub-admin area the locality is
        // used, trimmed, with inner runs of spaces collapsed to one.
        assertEquals("", bridge.reverseGeocode(-6.9, 107.6));
        cityIs(null, "  Kota   Bandung ");
        assertEquals("Kota Bandung", bridge.reverseGeocode(-6.9, 107.6));
    }

    @Test
    public void shareOfServedImageOpensChooserWithContentUriAndTellsPage() throws Exception {
        // The image is served at a .png path, and a stale file is left in the cache's share folder
        // beforehand. The assertions check that the app replaces that file with exactly one new
        // file, shares it as image/png through the app's FileProvider authority, reports the full
        // 4096-byte size, uses a numbered display name, and tells the page with an exact success
        // call.
        byte[] poster = new byte[4096];
        poster[0] = (byte) 0x89;
        serve("media/poster.png", poster);
        launch();
        File shareDir = new File(activity.getCacheDir(), "share");
        shareDir.mkdirs();
        File old = new File(shareDir, "example-poster-1.jpg");
        Files.write(old.toPath(), new byte[2048]);

        bridge.shareImageWithText("https://course.learnhub.example/media/poster.png", "Info kelas", null, "chooser");
        settle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Bagikan Poster Contoso", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("Info kelas", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        assertEquals("id.seltavex.app.fileprovider", uri.getAuthority());
        try (Cursor file = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(poster.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).matches("example-poster-\\d+\\.png"));
        }
        assertFalse(old.exists());
        assertEquals(1, shareDir.listFiles().length);
        assertEquals("window.__mqOnNativeShareDone && window.__mqOnNativeShareDone(true, \"Poster & teks siap dibagikan.\");", lastJs());
    }

    @Test
    public void shareFailuresTellThePage() throws Exception {
        serve("media/tiny.jpg", new byte[100]);
        launch();
        bridge.shareVideoWithText("http://course.learnhub.example/media/clip.mp4", "", null, null);
        settle();
        assertTrue(lastJs(), lastJs().contains("(false, \"Tautan media tidak valid.\")"));
        bridge.shareVideoWithText("https://course.learnhub.example/media/clip.mp4", "", null, null);
        settle();
        assertTrue(lastJs(), lastJs().contains("(false, \"Gagal menyiapkan media (HTTP 404).\")"));
        bridge.shareImageWithText("https://course.learnhub.example/media/tiny.jpg", "", null, null);
        settle();
        assertTrue(lastJs(), lastJs().contains("(false, \"Media belum siap dibagikan.\")"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private long lastCheck() {
        // Reads 0 when the preference was never written.
        return app.getSharedPreferences("seltavex_update_prefs", 0).getLong("last_check_ms", 0L);
    }

    @Test
    public void newerVersionOnCreateShowsDialogWhoseButtonOpensLink_atMostEverySixHours() throws Exception {
        // The served versionCode 12 is above the app's own 11. With the last check 5 h ago nothing
        // is fetched: the timestamp and the dialog stay unchanged. Moved back to 7 h ago, the
        // launch check runs, saves a newer timestamp and shows the dialog. Together the two cases
        // bound the wait between 5 and 7 hours. The positive button opens apkUrl through
        // ACTION_VIEW.
        serve("media/app/version.json", ("{\"versionCode\":12,\"versionName\":\"1.2.0\",\"changelog\":\"Baru\","
                + "\"apkUrl\":\"https://course.learnhub.example/app-1.2.0.apk\"}").getBytes());
        long recent = System.currentTimeMillis() - Duration.ofHours(5).toMillis();
        app.getSharedPreferences("seltavex_update_prefs", 0).edit().putLong("last_check_ms", recent).commit();
        launch();
        settle();
        assertEquals(recent, lastCheck());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        app.getSharedPreferences("seltavex_update_prefs", 0).edit().putLong("last_check_ms", recent - Duration.ofHours(2).toMillis()).commit();
        launch();
        settle();
        assertTrue(lastCheck() > recent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pembaruan Tersedia (v1.2.0)", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://course.learnhub.example/app-1.2.0.apk", view.getDataString());
    }

    @Test
    public void upToDateAndFailureMessagesShowOnlyWhenAsked() throws Exception {
        // versionCode 11 equals the installed version. The launch check only records its time,
        // while a manual checkUpdate reports "up to date". A deleted file (HTTP error) and a
        // stopped server each give their own toast. Prefs are cleared before the last launch so
        // the automatic check runs again and stays silent; a dialog appears in none of these
        // cases.
        serve("media/app/version.json", "{\"versionCode\":11}".getBytes());
        launch();
        settle();
        assertTrue(lastCheck() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        bridge.checkUpdate();
        settle();
        assertEquals("Aplikasi Contoh sudah versi terbaru (v1.1.0).", ShadowToast.getTextOfLatestToast());

        new File(root, "media/app/version.json").delete();
        bridge.checkUpdate();
        settle();
        assertEquals("Gagal memeriksa pembaruan. Coba lagi nanti.", ShadowToast.getTextOfLatestToast());

        server.stop(0);
        ShadowToast.reset();
        app.getSharedPreferences("seltavex_update_prefs", 0).edit().clear().commit();
        launch();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        bridge.checkUpdate();
        settle();
        assertEquals("Tidak dapat terhubung ke server untuk memeriksa pembaruan.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
