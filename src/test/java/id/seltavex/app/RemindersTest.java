/*
 * Drives the reminder features through the JavaScript bridge that MainActivity registers on its
 * WebView, and checks the results in Robolectric's shadow alarm and notification managers. Each
 * test starts from a freshly launched activity built in launch(). A test writes settings through
 * the bridge, idles the main looper so queued work runs, reads the stored JSON back, and finds
 * alarms by receiver class and slot extra. Firing an alarm is expected to post a notification
 * whose tap opens MainActivity, and to leave an alarm for the same slot in place.
 */
package id.seltavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import app.bridge.WebAppBridge;
import id.seltavex.app.service.DzikirReminderReceiver;
import id.seltavex.app.service.MitraReminderReceiver;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * The permission is kept as a literal so each test can choose whether to grant it; tests that
     * leave it ungranted see the app request it.
     */
    private static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";
    private Application app;
    private MainActivity activity;
    private WebAppBridge bridge;
    private ShadowAlarmManager alarms;
    private NotificationManager nm;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // The launch intent is the one the launcher would send, and setup() runs create, start and
        // resume, so the WebView and its bridge exist before any test runs.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("id.seltavex.app");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The bridge is whatever object the activity registered under "SeltavexApp"; the cast
        // fails if a different type is registered.
        bridge = (WebAppBridge) shadowOf(webView).getJavascriptInterface("SeltavexApp");
        alarms = shadowOf((AlarmManager) app.getSystemService("alarm"));
        nm = (NotificationManager) app.getSystemService("notification");
    }

    /**
     * Scans every scheduled alarm and returns the first one whose saved PendingIntent targets the
     * given receiver and carries slot under key. It returns null when nothing matches, which the
     * tests use to assert that a slot is unscheduled. Dzikir alarms use the key "dzikir_slot" and
     * mitra alarms use "slot".
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver, String key, String slot) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Calling slot.equals with the extra as the argument handles intents that lack the
            // extra, because getStringExtra then returns null and the match is simply false.
            if (i.getComponent().getClassName().equals(receiver.getName()) && slot.equals(i.getStringExtra(key))) {
                return a;
            }
        }
        return null;
    }

    /**
     * Recovers the intent behind the notification's tap action, so a test can check which activity
     * it opens and which extras it carries.
     */
    private static Intent tapIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void dzikirSavedFromPageIsScheduledAndFiringPostsAndReschedules() throws Exception {
        shadowOf(app).grantPermissions(NOTIFY);
        // Before anything is saved, the getter returns the defaults: pagi off at 05:30, and petang
        // hour 16.
        JSONObject defaults = new JSONObject(bridge.getDzikirReminderJson());
        assertFalse(defaults.getBoolean("pagiEnabled"));
        assertEquals(5, defaults.getInt("pagiHour"));
        assertEquals(30, defaults.getInt("pagiMinute"));
        assertEquals(16, defaults.getInt("petangHour"));

        // Only the pagi fields are sent. The read-back below shows petangEnabled still false, so
        // omitted fields keep their earlier or default values.
        bridge.saveDzikirReminder("{\"pagiEnabled\":true,\"pagiHour\":6,\"pagiMinute\":15}");
        ShadowLooper.idleMainLooper();
        JSONObject stored = new JSONObject(bridge.getDzikirReminderJson());
        assertTrue(stored.getBoolean("pagiEnabled"));
        assertEquals(6, stored.getInt("pagiHour"));
        assertEquals(15, stored.getInt("pagiMinute"));
        assertFalse(stored.getBoolean("petangEnabled"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(DzikirReminderReceiver.class, "dzikir_slot", "pagi");
        assertNotNull(alarm);
        assertNull(alarmFor(DzikirReminderReceiver.class, "dzikir_slot", "petang"));
        // The trigger time is read in the default time zone, so a reminder saved for 6:15 must
        // come back as hour 6, minute 15, on whichever day was chosen.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));

        // Firing delivers the saved broadcast to DzikirReminderReceiver, and idling lets the
        // receiver's posted work finish.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        Notification n = shadowOf(nm).getNotification(74201);
        assertNotNull(n);
        assertEquals("Waktunya Dzikir Pagi", shadowOf(n).getContentTitle().toString());
        Intent tap = tapIntent(n);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://course.learnhub.example/dasbor/?tab=dzikir&waktu=pagi", tap.getStringExtra("extra_target_url"));
        // A pagi alarm still exists after firing, so the receiver scheduled the next occurrence
        // itself.
        assertNotNull(alarmFor(DzikirReminderReceiver.class, "dzikir_slot", "pagi"));
    }

    @Test
    public void malformedDzikirConfigLeavesStoredConfig() throws Exception {
        // Saves a valid config with petangHour 17 to serve as the baseline.
        bridge.saveDzikirReminder("{\"petangEnabled\":false,\"petangHour\":17}");
        ShadowLooper.idleMainLooper();
        String before = bridge.getDzikirReminderJson();
        // The JSON is truncated. The next assertion requires the stored string to be unchanged, so
        // a parse failure must neither reset nor partly apply the settings.
        bridge.saveDzikirReminder("{\"petangHour\":9,");
        ShadowLooper.idleMainLooper();
        assertEquals(before, bridge.getDzikirReminderJson());
        assertEquals(17, new JSONObject(before).getInt("petangHour"));
    }

    @Test
    public void mitraFlagsFromPageScheduleFireAndCancel() throws Exception {
        shadowOf(app).grantPermissions(NOTIFY);
        // Read back below as enabled, siang and malam. Because the permission is granted, the
        // flags are stored at once.
        bridge.setMitraReminder(true, true, false);
        ShadowLooper.idleMainLooper();
        JSONObject flags = new JSONObject(bridge.getMitraReminderJson());
        assertTrue(flags.getBoolean("enabled"));
        assertTrue(flags.getBoolean("siang"));
        assertFalse(flags.getBoolean("malam"));
        // Enabling posts notification 7200 straight away. A pagi alarm appears even though no pagi
        // flag is passed, while malam false leaves no malam alarm.
        assertNotNull(shadowOf(nm).getNotification(7200));
        assertNotNull(alarmFor(MitraReminderReceiver.class, "slot", "pagi"));
        assertNull(alarmFor(MitraReminderReceiver.class, "slot", "malam"));
        ShadowAlarmManager.ScheduledAlarm siang = alarmFor(MitraReminderReceiver.class, "slot", "siang");
        assertNotNull(siang);

        alarms.fireAlarm(siang);
        ShadowLooper.idleMainLooper();
        Notification n = shadowOf(nm).getNotification(7202);
        assertNotNull(n);
        assertEquals(MainActivity.class.getName(), tapIntent(n).getComponent().getClassName());
        assertNotNull(alarmFor(MitraReminderReceiver.class, "slot", "siang"));

        // With enabled false, all three stored flags read false even though siang and malam are
        // passed as true, and the existing alarms are cancelled.
        bridge.setMitraReminder(false, true, true);
        ShadowLooper.idleMainLooper();
        flags = new JSONObject(bridge.getMitraReminderJson());
        assertFalse(flags.getBoolean("enabled") || flags.getBoolean("siang") || flags.getBoolean("malam"));
        assertNull(alarmFor(MitraReminderReceiver.class, "slot", "pagi"));
        assertNull(alarmFor(MitraReminderReceiver.class, "slot", "siang"));
    }

    @Test
    public void mitraWithoutPermissionIsStoredOnlyOnceGranted() throws Exception {
        // Without the permission, enabled is not stored yet; instead the activity requests
        // POST_NOTIFICATIONS.
        bridge.setMitraReminder(true, false, true);
        ShadowLooper.idleMainLooper();
        assertFalse(new JSONObject(bridge.getMitraReminderJson()).getBoolean("enabled"));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertEquals(NOTIFY, req.requestedPermissions[0]);

        shadowOf(app).grantPermissions(NOTIFY);
        // Simulates the user granting the permission. The flags passed earlier (true, false, true)
        // are then stored and the malam alarm is scheduled, so the activity must hold the request
        // until this callback arrives.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        JSONObject flags = new JSONObject(bridge.getMitraReminderJson());
        assertTrue(flags.getBoolean("enabled"));
        assertFalse(flags.getBoolean("siang"));
        assertTrue(flags.getBoolean("malam"));
        assertNotNull(alarmFor(MitraReminderReceiver.class, "slot", "malam"));
    }
}
