/*
 * Stops adzan playback through the service given at construction whenever the MediaPlayer reports
 * an error.
 */
package app.background;

/** Stops adzan playback when the media player reports an error. */
public final class PlaybackErrorListener
        implements android.media.MediaPlayer.OnErrorListener {
    public final id.seltavex.app.service.AdzanPlaybackService service;

    public PlaybackErrorListener(id.seltavex.app.service.AdzanPlaybackService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        boolean playing = id.seltavex.app.service.AdzanPlaybackService.playing;
        service.stopAdzan();
        // Returning true tells MediaPlayer the error was handled, so it does not also call the
        // completion listener.
        return true;
    }
}
