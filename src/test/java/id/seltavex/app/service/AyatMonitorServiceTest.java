/*
 * Exercises AyatMonitorService, which runs in the foreground and reacts to screen broadcasts by
 * showing or dismissing the RecitationOverlay card for the verse at the stored current_index. The
 * first test walks through unlock, screen off, screen on and destroy in order, because each step
 * depends on the state the previous one left. The second test checks that the service stops itself
 * when it cannot draw overlays. tearDown clears the static overlay so one test's card cannot
 * affect another.
 */
package id.seltavex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.recitation.RecitationOverlay;
import id.seltavex.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class AyatMonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RecitationOverlay.dismissOverlay();
    }

    /**
     * Returns the text of the TextView with the given id inside the card; it throws
     * ClassCastException if that id names a different kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockShowsStoredVerseOverForegroundService() {
        // This must be set before startCommand; otherwise the service stops itself, as the second
        // test shows.
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("seltavex_ayat_prefs", 0).edit().putInt("current_index", 1).commit();
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<AyatMonitorService> c = Robolectric.buildService(AyatMonitorService.class).create().startCommand(0, 1);
        AyatMonitorService svc = c.get();
        assertTrue(AyatMonitorService.running);
        assertNotNull(shadowOf(svc).getLastForegroundNotification());
        // The service must run in the foreground under notification id 7001.
        assertEquals(7001, shadowOf(svc).getLastForegroundNotificationId());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Idling for 500 ms covers any delay between the unlock broadcast and the card appearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View card = RecitationOverlay.overlayView;
        assertNotNull(card);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The card must be the first view added to the window manager, which shows it was attached
        // as a window and not just inflated.
        assertSame(card, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0));
        // Index 1 is Al-Fatihah ayah 2 in the asset.
        assertEquals("Al-Fatihah : Ayat 2 / 7", text(card, R.id.tvAyahNumber));
        assertEquals("الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ", text(card, R.id.tvArabic));
        assertEquals("Segala puji bagi Allah, Tuhan seluruh alam,", text(card, R.id.tvTranslation));

        // Screen off dismisses the card; destroy stops listening.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(RecitationOverlay.overlayView);
        // Screen on while not locked: the tick finds the device unlocked and shows it again
        // (the stored show time is cleared so the 1.5 s floor between shows has passed).
        app.getSharedPreferences("seltavex_ayat_prefs", 0).edit().remove("last_shown_at").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(RecitationOverlay.overlayView);
        // Destroying the service clears running and unregisters its screen receivers, so no
        // receiver is left for ACTION_USER_PRESENT.
        c.destroy();
        assertFalse(AyatMonitorService.running);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).isEmpty());
    }

    @Test
    public void stopsItselfWithoutOverlayPermission() {
        ServiceController<AyatMonitorService> c = Robolectric.buildService(AyatMonitorService.class).create().startCommand(0, 1);
        // The default shadow denies overlays, so the service must call stopSelf during startup.
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }
}
