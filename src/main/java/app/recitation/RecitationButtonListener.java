/*
 * Starts or stops streamed recitation audio for the ayah at the session's current index when the
 * play button is clicked. If RecitationOverlay.playing is set, the click only stops playback.
 * Otherwise it builds an MP3 address from the qari_folder preference and the surah and ayah
 * numbers, and stores a new MediaPlayer in RecitationOverlay.mediaPlayer. The prepared, completion
 * and error listeners take over from there, and the completion and error listeners end in
 * RecitationOverlay.resetPlayback.
 */
package app.recitation;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.prayer.CompatWrapper;
import app.prayer2.AyahItem;
import app.prayer2.QuranData;

import id.seltavex.app.R;

import java.util.Arrays;
import java.util.Locale;

public final class RecitationButtonListener implements View.OnClickListener {
    public final ImageButton playButton;
    public final TextView statusText;
    public final Context context;
    public final CompatWrapper session;

    public RecitationButtonListener(ImageButton playButton, TextView statusText, Context context,
            CompatWrapper session) {
        this.playButton = playButton;
        this.statusText = statusText;
        this.context = context;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        if (RecitationOverlay.playing) {
            RecitationOverlay.resetPlayback(playButton, statusText);
            return;
        }
        QuranData quranData = QuranData.INSTANCE;
        CompatWrapper compat = session;
        int index = compat.getCurrentIndex();
        AyahItem ayah = quranData.getAyah(context, index);
        String qari = ((SharedPreferences) compat.target).getString("qari_folder", "Husary_128kbps");
        // Falls back to the default folder if the preference lookup yields null.
        if (qari == null) {
            qari = "Husary_128kbps";
        }
        Locale locale = Locale.US;
        // Each number is zero-padded to three digits and the two are joined, so surah 2, ayah 255
        // becomes 002255.mp3 under the qari folder.
        String url = "https://everyayah.com/data/" + qari + "/"
                + String.format(locale, "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(ayah.surahNumber)}, 1))
                + String.format(locale, "%03d", Arrays.copyOf(new Object[]{Integer.valueOf(ayah.ayahInSurah)}, 1)) + ".mp3";
        // Releases any player left over from an earlier attempt before a new one is created.
        RecitationOverlay.resetPlayback(playButton, statusText);
        statusText.setText("Memuat murattal...");
        statusText.setVisibility(0);
        playButton.setImageResource(R.drawable.ic_stop);
        playButton.setBackgroundResource(R.drawable.bg_pill_active);
        // Set before preparation starts, so a second click while the audio is loading takes the
        // stop branch above.
        RecitationOverlay.playing = true;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Stored at once, so the catch below releases it when setup throws.
            RecitationOverlay.mediaPlayer = mediaPlayer;
            // Usage 1 and content type 1 are the AudioAttributes media usage and speech content
            // type constants.
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(1).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(playButton, statusText));
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(playButton, statusText));
            mediaPlayer.setOnErrorListener(new PlaybackErrorListener(playButton, statusText));
            mediaPlayer.prepareAsync();
        } catch (Throwable th) {
            RecitationOverlay.resetPlayback(playButton, statusText);
            statusText.setText("Gagal memutar audio murattal.");
            statusText.setVisibility(0);
        }
    }
}
