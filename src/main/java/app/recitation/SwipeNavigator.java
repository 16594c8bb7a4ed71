/*
 * Supplies the two swipe actions of the recitation card as Provider callbacks and holds the
 * session and every view that RecitationOverlay.bindAyah redraws. The first constructor sets mode
 * 0, which passes the captured index to recordReadingProgress and then redraws. The second sets
 * mode 1, which writes the previous index to the current_index preference and then redraws. Both
 * constructors take the same values, and only the position of index in the argument list selects
 * the mode, so reordering arguments at a call site changes the behaviour.
 */
package app.recitation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.prayer.CompatWrapper;

import app.core.ResultCode;
import app.function.Provider;

import id.seltavex.app.ui.MaxHeightScrollView;

import java.text.NumberFormat;

import kotlin.ranges.RangesKt;

public final class SwipeNavigator implements Provider {
    /**
     * Fixed by the constructor; invoke treats any value other than 0 as the step-back action.
     */
    public final int mode;
    public final CompatWrapper session;
    /**
     * Captured when the card was bound. bindAyah uses it only as the right-hand number of the
     * counter text, while the ayah it shows comes from session.getCurrentIndex().
     */
    public final int index;
    public final Context context;
    public final ImageButton playButton;
    public final TextView audioStatusText;
    public final TextView headerText;
    public final TextView arabicText;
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
     * Mode 0 constructor: index is the second parameter.
     */
    public SwipeNavigator(CompatWrapper session, int index, ImageButton playButton, TextView audioStatusText,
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
     * Mode 1 constructor: index follows numberFormat.
     */
    public SwipeNavigator(CompatWrapper session, ImageButton playButton, TextView audioStatusText, Context context,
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
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Runs before bindAyah because bindAyah reads the ayah to show from the session
                // rather than from this argument.
                session.recordReadingProgress(index);
                RecitationOverlay.bindAyah(session, index, playButton, audioStatusText, context, headerText,
                    arabicText, translationText, ayahNumberText, juzCounterText, numberFormat,
                    progressText, arabicScroll, translationScroll, prevButton,
                    translationContainer, screenHeight, toggleButton);
                return ResultCode.INSTANCE;
            }
            default: {
                // Steps back one ayah, clamped to the valid index range
                // At index 0 nothing is written or redrawn, so swiping back at the first ayah has
                // no effect; from index 5 the stored value becomes 4 and the card shows that ayah.
                if (session.getCurrentIndex() > 0) {
                    int prev = session.getCurrentIndex() - 1;
                    ((SharedPreferences) session.target).edit().putInt("current_index", RangesKt.coerceIn(prev, 0, 6235)).apply();
                    // The captured index is passed here, not prev; the ayah shown is read back
                    // from the current_index value just written.
                    RecitationOverlay.bindAyah(session, index, playButton, audioStatusText, context, headerText,
                        arabicText, translationText, ayahNumberText, juzCounterText, numberFormat,
                        progressText, arabicScroll, translationScroll, prevButton,
                        translationContainer, screenHeight, toggleButton);
                }
                // The same result is returned whether or not the index moved.
                return ResultCode.INSTANCE;
            }
        }
    }
}
