/*
 * When a recitation finishes playing, releases the player and restores the play button and status
 * text through RecitationOverlay.resetPlayback, so the next click starts a fresh stream instead of
 * stopping one.
 */
package app.recitation;

import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageButton playButton;
    public final TextView statusText;

    public PlaybackCompletionListener(ImageButton playButton, TextView statusText) {
        this.playButton = playButton;
        this.statusText = statusText;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        WindowManager wm = RecitationOverlay.windowManager;
        RecitationOverlay.resetPlayback(playButton, statusText);
    }
}
