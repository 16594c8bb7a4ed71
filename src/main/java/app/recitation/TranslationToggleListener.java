/*
 * Each click flips the stored show_translation preference and re-applies the layout for the new
 * value through RecitationOverlay.applyTranslationVisibility, using the views and screen height
 * captured at construction.
 */
package app.recitation;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import app.prayer.CompatWrapper;

import id.seltavex.app.ui.MaxHeightScrollView;

public final class TranslationToggleListener implements View.OnClickListener {
    public final CompatWrapper session;
    public final View translationContainer;
    public final MaxHeightScrollView translationScroll;
    public final MaxHeightScrollView arabicScroll;
    public final int screenHeight;
    public final ImageButton toggleButton;

    public TranslationToggleListener(CompatWrapper session, View translationContainer,
            MaxHeightScrollView translationScroll, MaxHeightScrollView arabicScroll, int screenHeight,
            ImageButton toggleButton) {
        this.session = session;
        this.translationContainer = translationContainer;
        this.translationScroll = translationScroll;
        this.arabicScroll = arabicScroll;
        this.screenHeight = screenHeight;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences prefs = (SharedPreferences) session.target;
        // The default of true matches the read in bindAyah, so on a fresh install the first click
        // hides the translation.
        boolean show = !prefs.getBoolean("show_translation", true);
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // later bindAyah already reads the new flag.
        prefs.edit().putBoolean("show_translation", show).apply();
        int slotHeight = screenHeight;
        ImageButton button = toggleButton;
        RecitationOverlay.applyTranslationVisibility(translationContainer, translationScroll, arabicScroll, slotHeight, button, show);
    }
}
