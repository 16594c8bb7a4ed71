/*
 * Drives a floating card that shows one ayah from QuranData at a time, with swipe and text
 * navigation, a translation toggle and streamed audio. bindCard looks up the card's views once,
 * wires each control to a listener that captures the session and those views, and then calls
 * bindAyah; each later navigation calls bindAyah again. The static fields hold the overlay view,
 * media player and playing flag shared by all listeners, and resetPlayback is where audio is
 * stopped and the controls return to their idle look.
 */
package app.recitation;

import app.bridge.ActivityClickListener;
import app.bridge.ActivityTask;
import app.background.AdzanRunnable;
import app.prayer.CompatWrapper;
import app.prayer2.AyahItem;
import app.prayer2.QuranData;
import app.prayer2.SurahInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import id.seltavex.app.R;
import id.seltavex.app.ui.MaxHeightScrollView;
import id.seltavex.app.ui.SwipeCardView;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class RecitationOverlay {

    public static WindowManager windowManager;
    /**
     * Cleared together with windowManager in dismissOverlay; PlaybackPreparedListener treats null
     * here as a dismissed overlay.
     */
    public static View overlayView;
    /**
     * resetPlayback stops and releases the player held here and sets the field back to null, even
     * if release threw.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * True from the moment a stream is requested until resetPlayback; RecitationButtonListener
     * uses it to choose between starting and stopping.
     */
    public static boolean playing;

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Typeface arabicTypeface;

    /**
     * Posts the request instead of running it, so callers that are not on the main thread can use
     * it.
     */
    public static void showOverlay(final Context context, final boolean forceShow) {
        mainHandler.post(new ActivityTask(2, context, forceShow));
    }

    /**
     * Sets up one card view: the font, the width cap, every listener, and then the first draw of
     * the current ayah.
     */
    public static void bindCard(final Context context, View root, final CompatWrapper session, final int index) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int screenHeight = metrics.heightPixels;
        float density = metrics.density;

        View backdrop = root.findViewById(R.id.overlayBackdrop);
        final SwipeCardView card = root.findViewById(R.id.overlayCard);
        final TextView headerText = root.findViewById(R.id.tvHeader);
        final MaxHeightScrollView arabicScroll = root.findViewById(R.id.svArabic);
        final TextView arabicText = root.findViewById(R.id.tvArabic);
        final TextView progressText = root.findViewById(R.id.tvProgress);
        final View translationContainer = root.findViewById(R.id.translationContainer);
        final MaxHeightScrollView translationScroll = root.findViewById(R.id.svTranslation);
        final TextView translationText = root.findViewById(R.id.tvTranslation);
        final TextView ayahNumberText = root.findViewById(R.id.tvAyahNumber);
        final TextView juzCounterText = root.findViewById(R.id.tvJuzCounter);
        final TextView audioStatusText = root.findViewById(R.id.tvAudioStatus);
        TextView nextText = root.findViewById(R.id.btnNext);
        final TextView prevButton = root.findViewById(R.id.btnPrev);
        ImageButton closeButton = root.findViewById(R.id.btnClose);
        final ImageButton playButton = root.findViewById(R.id.btnPlay);
        final ImageButton toggleButton = root.findViewById(R.id.btnToggleTranslation);
        TextView refreshAction = root.findViewById(R.id.btnRefreshAyah);
        TextView jumpAction = root.findViewById(R.id.btnJump);

        // If the asset font cannot be loaded, the platform serif face is cached instead, so
        // loading is not retried on later binds.
        if (arabicTypeface == null) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/amiri_regular.ttf");
            } catch (Throwable throwable) {
                typeface = Typeface.SERIF;
            }
            arabicTypeface = typeface;
        }
        arabicText.setTypeface(arabicTypeface);

        // Caps the card at 420 dp on wide screens: at density 2.75 the cap is 1155 px, applied
        // only when the screen is wider than 1203 px.
        int maxCardWidth = (int) (420 * density);
        if (metrics.widthPixels > maxCardWidth + 48) {
            ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
            layoutParams.width = maxCardWidth;
            card.setLayoutParams(layoutParams);
        }

        // The id-ID integer format groups thousands with a period, so 1234 prints as 1.234.
        final NumberFormat numberFormat = NumberFormat.getIntegerInstance(new Locale("id", "ID"));
        // Swipe right gets the mode 0 constructor and swipe left the mode 1 constructor; only the
        // argument order tells them apart.
        card.setOnSwipeRight(new SwipeNavigator(session, index, playButton, audioStatusText, context, headerText,
            arabicText, translationText, ayahNumberText, juzCounterText, numberFormat, progressText,
            arabicScroll, translationScroll, prevButton, translationContainer, screenHeight, toggleButton));
        card.setOnSwipeLeft(new SwipeNavigator(session, playButton, audioStatusText, context, headerText,
            arabicText, translationText, ayahNumberText, juzCounterText, numberFormat, index, progressText,
            arabicScroll, translationScroll, prevButton, translationContainer, screenHeight, toggleButton));
        backdrop.setOnClickListener(new ActionClickListener(1));
        card.setOnClickListener(new ActionClickListener(2));
        nextText.setOnClickListener(new NavigationClickListener(session, index, playButton, audioStatusText, context, headerText,
            arabicText, translationText, ayahNumberText, juzCounterText, numberFormat, progressText,
            arabicScroll, translationScroll, prevButton, translationContainer, screenHeight, toggleButton));
        prevButton.setOnClickListener(new NavigationClickListener(session, playButton, audioStatusText, context, headerText,
            arabicText, translationText, ayahNumberText, juzCounterText, numberFormat, index, progressText,
            arabicScroll, translationScroll, prevButton, translationContainer, screenHeight, toggleButton));
        closeButton.setOnClickListener(new ActivityClickListener(context, 2));
        toggleButton.setOnClickListener(new TranslationToggleListener(session, translationContainer, translationScroll,
            arabicScroll, screenHeight, toggleButton));
        // audioStatusText serves as the status view, so resetPlayback hides it and the player
        // listeners write their messages into it.
        playButton.setOnClickListener(new RecitationButtonListener(playButton, audioStatusText, context, session));
        refreshAction.setOnClickListener(new ActionClickListener(0));
        jumpAction.setOnClickListener(new AyahJumpListener(session, index));
        bindAyah(session, index, playButton, audioStatusText, context, headerText, arabicText, translationText,
            ayahNumberText, juzCounterText, numberFormat, progressText, arabicScroll, translationScroll,
            prevButton, translationContainer, screenHeight, toggleButton);
    }

    /**
     * With screenHeight 2000, the Arabic area is capped at 540 px while the translation is shown
     * and 900 px while it is hidden, and the translation area at 400 px either way; the int cast
     * truncates.
     */
    public static final void applyTranslationVisibility(View translationContainer, MaxHeightScrollView translationScroll,
            MaxHeightScrollView arabicScroll, int screenHeight, ImageButton toggleButton, boolean visible) {
        translationContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        translationScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
        arabicScroll.setMaxHeightPx((int) (screenHeight * (visible ? 0.27f : 0.45f)));
        translationScroll.setMaxHeightPx((int) (screenHeight * 0.20f));
        toggleButton.setBackgroundResource(visible ? R.drawable.bg_pill_active : R.drawable.bg_pill_neutral);
    }

    /**
     * Redraws every text from the ayah at session.getCurrentIndex(), stopping playback first so
     * audio for the previous ayah does not keep playing.
     */
    public static final void bindAyah(CompatWrapper session, int index, ImageButton playButton, TextView audioStatusText,
            Context context, TextView headerText, TextView arabicText, TextView translationText,
            TextView ayahNumberText, TextView juzCounterText, NumberFormat numberFormat,
            TextView progressText, MaxHeightScrollView arabicScroll, MaxHeightScrollView translationScroll,
            TextView prevButton, View translationContainer, int screenHeight, ImageButton toggleButton) {
        resetPlayback(playButton, audioStatusText);
        QuranData quranData = QuranData.INSTANCE;
        AyahItem ayah = quranData.getAyah(context, session.getCurrentIndex());
        SurahInfo surah = quranData.getSurah(context, ayah.surahNumber);
        headerText.setText("Juz " + ayah.juz + " \u00b7 Hal. " + ayah.page);
        String arabic = ayah.arabic;
        arabicText.setText(arabic);
        String translation = ayah.translation;
        translationText.setText(translation);
        ayahNumberText.setText(surah.name + " : Ayat " + ayah.ayahInSurah + " / " + surah.totalAyahs);
        // The left side is the ayah's global number and the right side the index captured at bind
        // time.
        juzCounterText.setText(numberFormat.format(Integer.valueOf(ayah.globalNumber)) + " / " + numberFormat.format(Integer.valueOf(index)));
        // Shown only for long ayahs: more than 220 Arabic characters or more than 280 translation
        // characters.
        progressText.setVisibility(arabic.length() > 220 || translation.length() > 280 ? View.VISIBLE : View.GONE);
        arabicScroll.scrollTo(0, 0);
        translationScroll.scrollTo(0, 0);
        applyTranslationVisibility(translationContainer, translationScroll, arabicScroll, screenHeight, toggleButton,
            ((SharedPreferences) session.target).getBoolean("show_translation", true));
        // prevButton triggers the step back, so it is faded at index 0, where its click does
        // nothing.
        prevButton.setAlpha(session.getCurrentIndex() > 0 ? 1.0f : 0.45f);
    }

    public static void scheduleRefresh() {
        mainHandler.post(new AdzanRunnable(1));
    }

    /**
     * Clears both static fields before removing the view, so callbacks that arrive later see the
     * overlay as gone; an error from removeViewImmediate, such as for a view no longer attached,
     * is swallowed.
     */
    public static void dismissOverlay() {
        resetPlayback(null, null);
        View view = overlayView;
        WindowManager wm = windowManager;
        overlayView = null;
        windowManager = null;
        if (view != null && wm != null) {
            try {
                wm.removeViewImmediate(view);
            } catch (Throwable t) {
                // no-op
            }
        }
    }

    /**
     * Accepts null views, as dismissOverlay passes. stop and release sit in separate try blocks so
     * a failing stop still lets release run.
     */
    public static void resetPlayback(ImageButton playButton, TextView statusText) {
        playing = false;
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) player.stop();
        } catch (Throwable t) {
            // no-op
        }
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) player.release();
        } catch (Throwable t) {
            // no-op
        }
        mediaPlayer = null;
        if (playButton != null) playButton.setImageResource(R.drawable.ic_play);
        if (playButton != null) playButton.setBackgroundResource(R.drawable.bg_pill_neutral);
        if (statusText != null) statusText.setVisibility(View.GONE);
    }
}
