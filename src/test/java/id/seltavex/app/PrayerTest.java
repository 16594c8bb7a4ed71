/*
 * Robolectric tests for prayer alarms, the adzan playback service, notifications, home-screen
 * widgets and rescheduling after boot, all driven through the bridge of an activity launched in
 * setUp. setUp resets static playback state, allows exact alarms, gives every media source a 1000
 * ms duration so MediaPlayer can prepare, and keeps the AlarmManager for inspection. prayerAlarms
 * keys scheduled alarms by their "slot" extra, so expected times can come straight from
 * PrayerTimes.nextTrigger. enableAndSync grants notification permission before saving config and
 * location, because a config saved without permission is held back until the permission result
 * arrives.
 */
package id.seltavex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.bridge.WebAppBridge;
import app.prayer2.PrayerTimes;
import app.prayer2.TriggerInfo;
import app.widget.PrayerWidgetUpdater;
import id.seltavex.app.service.AdzanPlaybackService;
import id.seltavex.app.widget.PrayerWidgetDarkProvider;
import id.seltavex.app.widget.PrayerWidgetLightProvider;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PrayerTest {
    /**
     * TZ is the UTC offset in hours that is passed to every PrayerTimes call.
     */
    static final double LAT = -7.2575, LNG = 112.7521, TZ = 7.0;
    Application app;
    MainActivity activity;
    WebAppBridge bridge;
    AlarmManager am;

    @Before
    public void setUp() {
        AdzanPlaybackService.playing = false; // static state outlives each test
        AdzanPlaybackService.currentKind = "";
        app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Every data source reports a 1000 ms duration and zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("id.seltavex.app");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        bridge = (WebAppBridge) shadowOf(webView).getJavascriptInterface("SeltavexApp");
        am = app.getSystemService(AlarmManager.class);
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("seltavex_ayat_prefs", 0);
    }

    /** slot (with "+prep" for preparation alarms) to its scheduled alarm. */
    Map<String, ScheduledAlarm> prayerAlarms() {
        // Alarms without a "slot" extra, such as the widget refresh, are skipped; a preparation
        // alarm is keyed like "ashar+prep". Two alarms with the same key keep only the later one.
        Map<String, ScheduledAlarm> out = new HashMap<>();
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.hasExtra("slot")) {
                out.put(i.getStringExtra("slot") + (i.getBooleanExtra("is_prep", false) ? "+prep" : ""), a);
            }
        }
        return out;
    }

    void enableAndSync() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Prep alarms fire 10 minutes early and dhuha is set to notif; the location's label "GPS:
        // Surabaya" is stored as plain "Surabaya".
        bridge.savePrayerAlarmConfig("{\"enabled\":true,\"prepMinutes\":10,\"modes\":{\"dhuha\":\"notif\"}}");
        bridge.syncPrayerLocation(LAT, LNG, TZ, "GPS: Surabaya", "WIB");
    }

    @Test
    public void syncedLocationSchedulesAlarmsAtComputedTimes() throws Exception {
        enableAndSync();
        long now = System.currentTimeMillis();
        assertEquals("Surabaya", prefs().getString("prayer_city_name", null));
        Map<String, ScheduledAlarm> alarms = prayerAlarms();
        // Five obligatory slots in adzan mode plus their prep alarms, dhuha as notif; imsak off.
        assertEquals(11, alarms.size());
        // Each slot but imsak must have an alarm at nextTrigger with offset 0, and each obligatory
        // slot also one at offset 10, which is the prep time. city_text joins the stored city with
        // the zone label, giving "Surabaya (WIB)".
        for (String slot : PrayerTimes.ALL_SLOTS) {
            if (slot.equals("imsak")) continue;
            TriggerInfo t = PrayerTimes.nextTrigger(slot, LAT, LNG, TZ, 0, now);
            assertEquals(slot, t.triggerAtMillis, alarms.get(slot).getTriggerAtMs());
            assertEquals("Surabaya (WIB)", shadowOf(alarms.get(slot).operation).getSavedIntent().getStringExtra("city_text"));
            if (PrayerTimes.isObligatorySlot(slot)) {
                TriggerInfo p = PrayerTimes.nextTrigger(slot, LAT, LNG, TZ, 10, now);
                assertEquals(slot, p.triggerAtMillis, alarms.get(slot + "+prep").getTriggerAtMs());
            }
        }
        // Reads the saved config back through the bridge, along with the permission, exact-alarm
        // and playback state.
        JSONObject json = new JSONObject(bridge.getPrayerAlarmJson());
        assertTrue(json.getBoolean("enabled"));
        assertEquals(10, json.getInt("prepMinutes"));
        assertEquals(LAT, json.getDouble("lat"), 1e-9);
        assertEquals("notif", json.getJSONObject("modes").getString("dhuha"));
        assertTrue(json.getBoolean("hasPermission") && json.getBoolean("canExactAlarm"));
        assertFalse(json.getBoolean("isPlayingAdzan"));
    }

    @Test
    public void configWaitsForNotificationPermissionAndDisablingClearsAlarms() {
        // Without notification permission, enabling is not saved, nothing is scheduled and a
        // permission request goes out. The result callback, with the grant in place, saves the
        // flag and schedules five alarms; disabling then cancels all slot alarms.
        bridge.syncPrayerLocation(LAT, LNG, TZ, "Surabaya", "WIB");
        bridge.savePrayerAlarmConfig("{\"enabled\":true}");
        assertFalse(prefs().getBoolean("prayer_alarm_enabled", false));
        assertTrue(prayerAlarms().isEmpty());
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        assertTrue(prefs().getBoolean("prayer_alarm_enabled", false));
        assertEquals(5, prayerAlarms().size());

        bridge.savePrayerAlarmConfig("{\"enabled\":false}");
        assertTrue(prayerAlarms().isEmpty());
    }

    @Test
    public void outOfRangeOrNaNLocationIsRefused() {
        // Latitude 95 (beyond ±90), longitude 181 (beyond ±180) and NaN are each rejected, so
        // neither coordinates nor city are stored.
        bridge.syncPrayerLocation(95.0, LNG, TZ, "X", "WIB");
        bridge.syncPrayerLocation(LAT, 181.0, TZ, "X", "WIB");
        bridge.syncPrayerLocation(Double.NaN, LNG, TZ, "X", "WIB");
        assertFalse(prefs().contains("prayer_lat"));
        assertFalse(prefs().contains("prayer_city_name"));
    }

    @Test
    public void firedAlarmPlaysAdzanUntilStopped() {
        enableAndSync();
        // Firing the subuh alarm starts the service with a play action. Built with that intent,
        // the service shows a foreground notification with one action, plays, and sets the static
        // flags. The stop intent from stopAdzan is sent to the same controller as start 2; it
        // stops the service and releases the player.
        shadowOf(am).fireAlarm(prayerAlarms().get("subuh"));
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("id.seltavex.app.ACTION_ADZAN_PLAY", play.getAction());
        assertEquals("subuh", play.getStringExtra("kind"));

        ServiceController<AdzanPlaybackService> sc = Robolectric.buildService(AdzanPlaybackService.class, play).create().startCommand(0, 1);
        AdzanPlaybackService service = sc.get();
        Notification fg = shadowOf(service).getLastForegroundNotification();
        assertNotNull(fg);
        assertEquals("Waktu Subuh Telah Masuk", fg.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, fg.actions.length);
        assertTrue(shadowOf(service.mediaPlayer).isReallyPlaying());
        assertTrue(AdzanPlaybackService.playing);
        assertEquals("subuh", AdzanPlaybackService.currentKind);

        bridge.stopAdzan();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("id.seltavex.app.ACTION_ADZAN_STOP", stop.getAction());
        sc.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(AdzanPlaybackService.playing);
        assertNull(service.mediaPlayer);
    }

    @Test
    public void prepAndNotifAlarmsPostNotifications() {
        enableAndSync();
        Map<String, ScheduledAlarm> alarms = prayerAlarms();
        // Prep and notif alarms only post notifications, with ids 54600 and 54700 plus the slot's
        // index in ALL_SLOTS, and start no service.
        shadowOf(am).fireAlarm(alarms.get("ashar+prep"));
        shadowOf(am).fireAlarm(alarms.get("dhuha"));
        ShadowLooper.idleMainLooper();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification prep = shadowOf(nm).getNotification(54600 + PrayerTimes.ALL_SLOTS.indexOf("ashar"));
        assertEquals("10 Menit Menuju Ashar", prep.extras.getString(Notification.EXTRA_TITLE));
        Notification dhuha = shadowOf(nm).getNotification(54700 + PrayerTimes.ALL_SLOTS.indexOf("dhuha"));
        assertEquals("Waktu Sholat Dhuha Telah Masuk", dhuha.extras.getString(Notification.EXTRA_TITLE));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void silentRingerShowsNotificationInsteadOfAdzan() {
        enableAndSync();
        // With the ringer silent the service still starts, but it creates no player, stops itself
        // and posts the notification under the 54700-plus-index id.
        app.getSystemService(android.media.AudioManager.class).setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        shadowOf(am).fireAlarm(prayerAlarms().get("isya"));
        ShadowLooper.idleMainLooper();
        AdzanPlaybackService service = Robolectric.buildService(AdzanPlaybackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(54700 + PrayerTimes.ALL_SLOTS.indexOf("isya"));
        assertEquals("Waktu Isya Telah Masuk", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void previewAdzanPlaysMakkahPreview() {
        // Preview needs no enabled config; it plays with kind "umum" and its own foreground title.
        bridge.previewAdzan("maghrib");
        Intent preview = shadowOf(app).getNextStartedService();
        assertEquals("id.seltavex.app.ACTION_ADZAN_PREVIEW", preview.getAction());
        AdzanPlaybackService service = Robolectric.buildService(AdzanPlaybackService.class, preview).create().startCommand(0, 1).get();
        assertEquals("Uji Suara Adzan Makkah", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("umum", AdzanPlaybackService.currentKind);
        assertTrue(shadowOf(service.mediaPlayer).isReallyPlaying());
    }

    @Test
    public void widgetsShowSixTimesForSyncedPlace() {
        // One widget is placed directly through the shadow and the other is pinned through the
        // bridge; the refresh broadcast then fills both.
        enableAndSync();
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        int light = shadowOf(awm).createWidget(PrayerWidgetLightProvider.class, R.layout.widget_prayer_light);
        shadowOf(awm).setRequestPinAppWidgetSupported(true);
        assertTrue(bridge.pinPrayerWidget("dark"));
        int dark = awm.getAppWidgetIds(new android.content.ComponentName(app, PrayerWidgetDarkProvider.class))[0];
        app.sendBroadcast(new Intent(app, id.seltavex.app.widget.PrayerWidgetRefreshReceiver.class));
        ShadowLooper.idleMainLooper();

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Adding the offset and reading fields in UTC gives the wall-clock date and time at UTC+7.
        // next is the first of PRAYER_NAMES whose time is still ahead, and wraps to subuh once all
        // have passed.
        cal.setTimeInMillis(System.currentTimeMillis() + (long) (TZ * 3_600_000L));
        Map<String, Double> times = PrayerTimes.computeTimes(LAT, LNG, TZ, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        double nowHours = cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0;
        String next = "subuh";
        for (String s : PrayerWidgetUpdater.PRAYER_NAMES) {
            if (times.get(s) > nowHours) { next = s; break; }
        }
        int[] ids = {R.id.time_subuh, R.id.time_terbit, R.id.time_dzuhur, R.id.time_ashar, R.id.time_maghrib, R.id.time_isya};
        for (int widget : new int[]{light, dark}) {
            View v = shadowOf(awm).getViewFor(widget);
            assertEquals("Surabaya", ((TextView) v.findViewById(R.id.widget_city)).getText().toString());
            for (int i = 0; i < 6; i++) {
                // Hours become rounded minutes, so 4.5 h is 270, shown as "04:30"; % 24 wraps a
                // time past midnight.
                int total = (int) Math.round(times.get(PrayerWidgetUpdater.PRAYER_NAMES.get(i)) * 60.0);
                String expected = String.format(Locale.US, "%02d:%02d", total / 60 % 24, total % 60);
                TextView tv = v.findViewById(ids[i]);
                assertEquals(expected, tv.getText().toString());
                // Only the row of the next prayer carries the active colour resource chosen for
                // that widget's theme.
                int color = app.getColor(widget == light ? R.color.widget_active_time_dark : R.color.widget_active_time_light);
                assertEquals(PrayerWidgetUpdater.PRAYER_NAMES.get(i).equals(next), tv.getCurrentTextColor() == color);
            }
        }
        // The refresh alarm is armed while widgets are placed.
        boolean refresh = false;
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // The refresh alarm is recognised by its PendingIntent request code 63101.
            refresh |= shadowOf(a.operation).getRequestCode() == 63101;
        }
        assertTrue(refresh);
    }

    @Test
    public void bootBroadcastPutsAlarmsBack() {
        enableAndSync();
        Map<String, ScheduledAlarm> before = prayerAlarms();
        // All slot alarms are cancelled before each broadcast, so each action must rebuild exactly
        // the same set of keys from empty.
        for (ScheduledAlarm a : before.values()) am.cancel(a.operation);
        assertTrue(prayerAlarms().isEmpty());
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIMEZONE_CHANGED}) {
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            assertEquals(action, before.keySet(), prayerAlarms().keySet());
            for (ScheduledAlarm a : before.values()) am.cancel(a.operation);
        }
    }
}
