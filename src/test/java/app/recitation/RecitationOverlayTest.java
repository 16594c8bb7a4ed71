/*
 * Drives the floating recitation card through RecitationOverlay's static entry points under
 * Robolectric, checking verse navigation, translation toggling, progress counts read back through
 * MainActivity's JavaScript bridge, audio streaming and dismissal. Each test stores the verse
 * index in preferences, shows the card, idles the main looper and then clicks or dispatches events
 * on the captured card view. The overlay is dismissed after every test so its static state does
 * not carry into the next.
 */
package app.recitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.bridge.WebAppBridge;
import id.seltavex.app.MainActivity;
import id.seltavex.app.R;
import id.seltavex.app.SettingsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecitationOverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("seltavex_ayat_prefs", 0);
    private View card;

    @Before
    public void setUp() {
        // Reports the draw-over-other-apps permission as granted before showOverlay runs.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // Removes the card of one test so it does not stay for the next.
        RecitationOverlay.dismissOverlay();
    }

    /**
     * The index is zero-based: show(6) opens verse 7 of 7.
     */
    private void show(int index) {
        prefs.edit().putInt("current_index", index).commit();
        RecitationOverlay.showOverlay(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        card = RecitationOverlay.overlayView;
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        card.findViewById(id).performClick();
    }

    /**
     * One down and one up 350 px apart on the same row, well past the 64 dp swipe distance and
     * with no vertical movement, so the card takes it as a swipe; left to right goes forward.
     */
    private void swipe(float fromX, float toX) {
        View swipeCard = card.findViewById(R.id.overlayCard);
        long t = SystemClock.uptimeMillis();
        swipeCard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        swipeCard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    private int windowViews() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Counts the views the shadow window manager holds; the card is one of them.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();
    }

    @Test
    public void navigatesVersesWrapsAtTheEndTogglesTranslationAndCountsProgress() throws Exception {
        app.getSharedPreferences("seltavex_update_prefs", 0).edit()
                .putLong("last_check_ms", System.currentTimeMillis()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Progress is read through the same bridge the page uses.
        WebAppBridge bridge = (WebAppBridge) shadowOf((android.webkit.WebView) main.findViewById(R.id.webView))
                .getJavascriptInterface("SeltavexApp");

        // Reading the last verse wraps to the first and counts a khatam.
        show(6);
        assertEquals("Al-Fatihah : Ayat 7 / 7", text(R.id.tvAyahNumber));
        click(R.id.btnNext);
        assertEquals("Al-Fatihah : Ayat 1 / 7", text(R.id.tvAyahNumber));
        assertEquals("بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ", text(R.id.tvArabic));
        assertEquals("Dengan nama Allah Yang Maha Pengasih, Maha Penyayang.", text(R.id.tvTranslation));
        // After the wrap from verse 7 to verse 1, one reading is counted for all time and for
        // today, and one khatam.
        JSONObject p = new JSONObject(bridge.getProgressJson());
        assertEquals(0, p.getInt("currentIndex"));
        assertEquals(1, p.getInt("totalRead"));
        assertEquals(1, p.getInt("todayCount"));
        assertEquals(1, p.getInt("khatamCount"));
        click(R.id.btnNext);
        assertEquals("Al-Fatihah : Ayat 2 / 7", text(R.id.tvAyahNumber));
        click(R.id.btnPrev);
        assertEquals("Al-Fatihah : Ayat 1 / 7", text(R.id.tvAyahNumber));

        swipe(50, 400);
        assertEquals("Al-Fatihah : Ayat 2 / 7", text(R.id.tvAyahNumber));
        swipe(400, 50);
        assertEquals("Al-Fatihah : Ayat 1 / 7", text(R.id.tvAyahNumber));

        View translation = card.findViewById(R.id.translationContainer);
        // Each toggle flips the container's visibility and stores the choice.
        click(R.id.btnToggleTranslation);
        assertEquals(View.GONE, translation.getVisibility());
        assertFalse(prefs.getBoolean("show_translation", true));
        click(R.id.btnToggleTranslation);
        assertEquals(View.VISIBLE, translation.getVisibility());

        // Three counted readings: the wrap, the next to verse 2 and the right swipe; stepping back
        // and toggling the translation add nothing.
        p = new JSONObject(bridge.getProgressJson());
        assertEquals(0, p.getInt("currentIndex"));
        assertEquals(3, p.getInt("totalRead"));
        assertEquals(3, p.getInt("todayCount"));
        assertEquals(1, p.getInt("khatamCount"));
    }

    @Test
    public void playStreamsVerseAudioAndReportsErrors() {
        prefs.edit().putString("qari_folder", "Alafasy_128kbps").commit();
        String url = "https://everyayah.com/data/Alafasy_128kbps/001002.mp3";
        // Registers the stream with ShadowMediaPlayer as 1000 ms long with no preparation delay;
        // verse index 1 maps to file 001002 in the chosen qari folder.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        show(1);
        click(R.id.btnPlay);
        MediaPlayer player = RecitationOverlay.mediaPlayer;
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        // Idling lets the asynchronous prepare finish so playback starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals("Memutar murattal ayat...", text(R.id.tvAudioStatus));
        // A second tap stops and releases the player.
        click(R.id.btnPlay);
        assertNull(RecitationOverlay.mediaPlayer);
        assertFalse(RecitationOverlay.playing);

        click(R.id.btnPlay);
        // Error code 1 is MediaPlayer's unknown error; the handler drops the player and shows the
        // message that audio needs an internet connection.
        shadowOf(RecitationOverlay.mediaPlayer).invokeErrorListener(1, 0);
        assertNull(RecitationOverlay.mediaPlayer);
        assertEquals("Audio membutuhkan koneksi internet.", text(R.id.tvAudioStatus));
    }

    @Test
    public void backKeyAndCloseDismissTheCard() {
        show(0);
        assertEquals(1, windowViews());
        // A back key release on the card closes it and removes its window.
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(RecitationOverlay.overlayView);
        assertEquals(0, windowViews());

        show(0);
        click(R.id.btnClose);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(RecitationOverlay.overlayView);
        // Closing also starts SettingsActivity, read back from the application's started intents.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
