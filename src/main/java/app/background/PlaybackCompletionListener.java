/*
 * Stops adzan playback through the service given at construction once the MediaPlayer finishes its
 * media, so completion ends playback the same way an error does.
 */
package app.background;

public final class PlaybackCompletionListener
        implements android.media.MediaPlayer.OnCompletionListener {
    public final id.seltavex.app.service.AdzanPlaybackService service;

    public PlaybackCompletionListener(id.seltavex.app.service.AdzanPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        boolean playing = id.seltavex.app.service.AdzanPlaybackService.playing;
        service.stopAdzan();
    }
}
