/*
 * Checks SettingsActivity and the two routes into it under Robolectric. Each control is expected
 * to write its value to "seltavex_ayat_prefs", buttons launch specific system settings screens,
 * and the status badge follows permission and switch state. The tests read the activity's fields
 * directly and inspect the next started activity or service on the application shadow. tearDown
 * removes any overlay card, because RecitationOverlay keeps it in static state that would
 * otherwise carry into later tests.
 */
package id.seltavex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import app.bridge.WebAppBridge;
import app.recitation.RecitationOverlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same file the activity writes, in private mode, so the assertions read exactly
     * what the controls stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("seltavex_ayat_prefs", 0);

    @After
    public void tearDown() {
        RecitationOverlay.dismissOverlay();
    }

    /**
     * Each call pops one queued activity start, so calls must follow the order of the clicks that
     * caused them.
     */
    private String nextAction() {
        return shadowOf(app).getNextStartedActivity().getAction();
    }

    private static void idle() {
        // Drains the main looper so posted callbacks, such as spinner selection handlers, run
        // before the stored values are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensFromMainAndControlsStoreWhatTheyShow() {
        // Both preferences are written before MainActivity is built, so its start-up reads a
        // recent update check and a shown onboarding.
        app.getSharedPreferences("seltavex_update_prefs", 0).edit()
                .putLong("last_check_ms", System.currentTimeMillis()).commit();
        prefs.edit().putBoolean("onboarding_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        WebView web = main.findViewById(R.id.webView);
        ((WebAppBridge) shadowOf(web).getJavascriptInterface("SeltavexApp")).openSettings();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switches write through immediately, so no idling is needed before these asserts.
        s.enabledSwitch.setChecked(false);
        s.translationSwitch.setChecked(false);
        assertFalse(prefs.getBoolean("enabled", true));
        assertFalse(prefs.getBoolean("show_translation", true));
        // Qari position 1 must store folder "Alafasy_128kbps", and cooldown position 3 must store
        // 30 minutes. Both are checked only after idle().
        s.qariSpinner.setSelection(1);
        s.cooldownSpinner.setSelection(3);
        idle();
        assertEquals("Alafasy_128kbps", prefs.getString("qari_folder", null));
        assertEquals(30, prefs.getInt("cooldown_minutes", -1));

        // Surah 1 has 7 verses: ayah 9 is held to 7.
        s.surahSpinner.setSelection(0);
        s.ayahNumEdit.setText("9");
        s.findViewById(R.id.btnSetPosition).performClick();
        // Ayah 9 is clamped to 7. current_index is zero-based over the whole verse list, so
        // Al-Fatihah ayah 7 is stored as 6, and the field is rewritten to "7".
        assertEquals(6, prefs.getInt("current_index", -1));
        assertEquals("7", s.ayahNumEdit.getText().toString());
        assertEquals(0, s.surahSpinner.getSelectedItemPosition());
        assertEquals("Posisi: Al-Fatihah : Ayat 7 / 7 (Juz 1 \u00b7 Hal. 1)", s.currentPosition.getText().toString());

        s.grantOverlayButton.performClick();
        Intent overlay = shadowOf(app).getNextStartedActivity();
        // The grant screen is aimed at the app's own package through a package: data URI.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        assertEquals("package:id.seltavex.app", overlay.getDataString());
        s.findViewById(R.id.btnBattery).performClick();
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", nextAction());
        s.oemSettingsButton.performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextAction());
        // Without the overlay permission the test button sends the user to grant it.
        s.findViewById(R.id.btnTestOverlay).performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", nextAction());
    }

    @Test
    public void permissionResultRedrawsAndTestButtonShowsOverlay() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A fresh activity without permissions shows "Perlu Izin", and on creation it requests
        // POST_NOTIFICATIONS.
        assertEquals("Perlu Izin", s.permBadge.getText().toString());
        ShadowActivity.PermissionsRequest req = shadowOf(s).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", req.requestedPermissions[0]);
        // Overlay permission is granted before the result is delivered, so the redraw triggered by
        // the result sees both permissions and shows "Siap".
        ShadowSettings.setCanDrawOverlays(true);
        s.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0});
        assertEquals("Siap", s.permBadge.getText().toString());
        s.enabledSwitch.setChecked(false);
        // Turning the switch off shows "Nonaktif" whatever the permissions are. Turning it back on
        // starts AyatMonitorService.
        assertEquals("Nonaktif", s.permBadge.getText().toString());
        s.enabledSwitch.setChecked(true);
        assertEquals("id.seltavex.app.service.AyatMonitorService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Now that overlays are allowed, the test button shows the card instead of opening the
        // grant screen; idling lets the posted work add it.
        s.findViewById(R.id.btnTestOverlay).performClick();
        idle();
        assertNotNull(RecitationOverlay.overlayView);
    }
}
