/*
 * Starts a recitation player once it has finished preparing, but only while the overlay still
 * exists.
 */
package app.recitation;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ImageButton playButton;
    public final TextView statusText;

    public PlaybackPreparedListener(ImageButton playButton, TextView statusText) {
        this.playButton = playButton;
        this.statusText = statusText;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        View currentOverlay = RecitationOverlay.overlayView;
        TextView tv = statusText;
        // If the overlay was dismissed while the stream was preparing, overlayView is already
        // null, so the player is released through resetPlayback instead of starting audio with no
        // visible controls.
        if (currentOverlay == null) {
            RecitationOverlay.resetPlayback(playButton, tv);
            return;
        }
        tv.setText("Memutar murattal ayat...");
        mediaPlayer.start();
    }
}
