/*
 * Click-handler counterpart of SwipeNavigator for two text controls. Mode 0 passes the captured
 * index to recordReadingProgress and redraws the card. Mode 1 steps the stored current_index back
 * by one and redraws. The mode is fixed by which constructor runs, and the two constructors differ
 * only in where index sits in the parameter list. Every redraw goes through
 * RecitationOverlay.bindAyah with the views captured here, so the texts, scroll areas and
 * translation toggle all follow the session's current index.
 */
package app.recitation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.prayer.CompatWrapper;

import id.seltavex.app.ui.MaxHeightScrollView;

import java.text.NumberFormat;

import kotlin.ranges.RangesKt;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final CompatWrapper session;
    /**
     * Index from the time the card was bound. bindAyah prints it as the right-hand side of the
     * counter, while the ayah shown comes from session.getCurrentIndex().
     */
    public final int index;
    public final Context context;
    public final ImageButton playButton;
    public final TextView audioStatusText;
    public final TextView headerText;
    public final TextView arabicText;
    /** Receives the view that bindAyah fills with the ayah translation. */
    public final TextView translationText;
    public final TextView ayahNumberText;
    public final TextView juzCounterText;
    public final NumberFormat numberFormat;
    public final TextView progressText;
    public final MaxHeightScrollView arabicScroll;
    public final MaxHeightScrollView translationScroll;
    public final TextView prevButton;
    public final View translationContainer;
    public final int screenHeight;
    public final ImageButton toggleButton;

    /**
     * Mode 0 constructor, used for nextText in bindCard; index is the second parameter.
     */
    public NavigationClickListener(CompatWrapper session, int index, ImageButton playButton, TextView audioStatusText,
            Context context, TextView headerText, TextView arabicText, TextView translationText, TextView ayahNumberText,
            TextView juzCounterText, NumberFormat numberFormat, TextView progressText, MaxHeightScrollView arabicScroll,
            MaxHeightScrollView translationScroll, TextView prevButton, View translationContainer, int screenHeight,
            ImageButton toggleButton) {
        mode = 0;
        this.session = session;
        this.index = index;
        this.playButton = playButton;
        this.audioStatusText = audioStatusText;
        this.context = context;
        this.headerText = headerText;
        this.arabicText = arabicText;
        this.translationText = translationText;
        this.ayahNumberText = ayahNumberText;
        this.juzCounterText = juzCounterText;
        this.numberFormat = numberFormat;
        this.progressText = progressText;
        this.arabicScroll = arabicScroll;
        this.translationScroll = translationScroll;
        this.prevButton = prevButton;
        this.translationContainer = translationContainer;
        this.screenHeight = screenHeight;
        this.toggleButton = toggleButton;
    }

    /**
     * Mode 1 constructor, used for prevButton in bindCard; index follows numberFormat.
     */
    public NavigationClickListener(CompatWrapper session, ImageButton playButton, TextView audioStatusText, Context context,
            TextView headerText, TextView arabicText, TextView translationText, TextView ayahNumberText,
            TextView juzCounterText, NumberFormat numberFormat, int index, TextView progressText,
            MaxHeightScrollView arabicScroll, MaxHeightScrollView translationScroll, TextView prevButton,
            View translationContainer, int screenHeight, ImageButton toggleButton) {
        mode = 1;
        this.session = session;
        this.playButton = playButton;
        this.audioStatusText = audioStatusText;
        this.context = context;
        this.headerText = headerText;
        this.arabicText = arabicText;
        this.translationText = translationText;
        this.ayahNumberText = ayahNumberText;
        this.juzCounterText = juzCounterText;
        this.numberFormat = numberFormat;
        this.index = index;
        this.progressText = progressText;
        this.arabicScroll = arabicScroll;
        this.translationScroll = translationScroll;
        this.prevButton = prevButton;
        this.translationContainer = translationContainer;
        this.screenHeight = screenHeight;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Runs before bindAyah, which reads the ayah to show from the session, not from
                // index.
                session.recordReadingProgress(index);
                RecitationOverlay.bindAyah(session, index, playButton, audioStatusText, context, headerText,
                    arabicText, translationText, ayahNumberText, juzCounterText, numberFormat,
                    progressText, arabicScroll, translationScroll, prevButton,
                    translationContainer, screenHeight, toggleButton);
                break;
            default:
                // Steps back one ayah, clamped to the valid index range
                if (session.getCurrentIndex() > 0) {
                    ((SharedPreferences) session.target).edit().putInt("current_index",
                        RangesKt.coerceIn(session.getCurrentIndex() - 1, 0, 6235)).apply();
                    // Redraws only when the index changed; the redraw also stops any playing
                    // recitation through resetPlayback.
                    RecitationOverlay.bindAyah(session, index, playButton, audioStatusText, context, headerText,
                        arabicText, translationText, ayahNumberText, juzCounterText, numberFormat,
                        progressText, arabicScroll, translationScroll, prevButton,
                        translationContainer, screenHeight, toggleButton);
                }
                break;
        }
    }
}
