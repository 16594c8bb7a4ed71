/*
 * Stops adzan playback through the service given at construction when the app loses audio focus
 * permanently.
 */
package app.background;

/** OnAudioFocusChangeListener that stops the adzan playback when focus is lost. */
public final class AudioFocusListener
        implements android.media.AudioManager.OnAudioFocusChangeListener {
    public final id.seltavex.app.service.AdzanPlaybackService service;

    public AudioFocusListener(id.seltavex.app.service.AdzanPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        boolean playing = id.seltavex.app.service.AdzanPlaybackService.playing;
        // Transient losses, ducking requests and focus gains do nothing here, so playback keeps
        // running in those cases.
        if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS) {
            service.stopAdzan();
        }
    }
}
