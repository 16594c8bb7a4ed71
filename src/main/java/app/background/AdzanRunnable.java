/*
 * Runs one of two jobs chosen by kind: kind 0 shows an empty message on the activity held by the
 * playback service's current state, and any other kind dismisses the recitation overlay.
 */
package app.background;

import app.bridge.ActivityResultHandler;
import app.recitation.RecitationOverlay;

import id.seltavex.app.service.AdzanPlaybackService;

public final class AdzanRunnable implements Runnable {
    /** 0: notify the current playback state, other: overlay dismiss */
    public final int kind;

    public AdzanRunnable(int kind) { this.kind = kind; }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                boolean playing = AdzanPlaybackService.playing;
                ActivityResultHandler state = (ActivityResultHandler) AdzanPlaybackService.observer;
                // With no current state there is no activity to reach, so kind 0 does nothing.
                if (state != null) {
                    boolean stillPlaying = AdzanPlaybackService.playing;
                    state.activity.showMessage(true, "");
                }
                break;
            default:
                RecitationOverlay.dismissOverlay();
                break;
        }
    }
}
