/* Stand-in for a library playback observer type; AdzanPlaybackService only holds a reference to one. */
package playback;

public interface PlaybackObserver {
}
