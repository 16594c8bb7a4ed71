/*
 * Handles a playback failure by releasing the player, restoring the controls and writing an error
 * message into the status text.
 */
package app.recitation;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final ImageButton playButton;
    public final TextView statusText;

    public PlaybackErrorListener(ImageButton playButton, TextView statusText) {
        this.playButton = playButton;
        this.statusText = statusText;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        WindowManager wm = RecitationOverlay.windowManager;
        ImageButton btn = playButton;
        TextView tv = statusText;
        // resetPlayback hides the status text, so the message is set and made visible again after
        // it.
        RecitationOverlay.resetPlayback(btn, tv);
        tv.setText("Audio membutuhkan koneksi internet.");
        tv.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
