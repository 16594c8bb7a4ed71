/*
 * Stand-in for the library's API-26 platform helpers used by the services: the dzikir and verse
 * monitor notification channels, audio-focus requests, and starting a foreground service.
 */
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public final class NotificationChannelApi {
    public static final String DZIKIR_CHANNEL_ID = "seltavex_dzikir_reminder";
    public static final String MONITOR_CHANNEL_ID = "seltavex_ayat_monitor";

    private NotificationChannelApi() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** Returns the dzikir reminder channel, or null when it has not been created yet. */
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(DZIKIR_CHANNEL_ID);
    }

    /** Fails fast when the channel classes are not there (below API 26). */
    public static void initChannels() {
        requireApi26();
    }

    public static NotificationChannel createDzikirChannel() {
        return new NotificationChannel(DZIKIR_CHANNEL_ID, "Pengingat Dzikir", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureDzikirChannel(NotificationChannel channel) {
        channel.setDescription("Pengingat Dzikir Pagi dan Dzikir Petang.");
    }

    /** The verse monitor's ongoing notification; minimum importance to match its minimum priority. */
    public static NotificationChannel createChannel(CharSequence name) {
        return new NotificationChannel(MONITOR_CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN);
    }

    /** Keeps the channel outside any channel group. */
    public static void setChannelGroup(NotificationChannel channel) {
        channel.setGroup(null);
    }

    public static void setChannelSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void setChannelVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    /** Fails fast when AudioFocusRequest is not there (below API 26). */
    public static void prepareAudioFocus() {
        requireApi26();
    }

    /** Transient focus, as the pre-26 path asks with AUDIOFOCUS_GAIN_TRANSIENT. */
    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static int requestAudioFocus(AudioManager manager, AudioFocusRequest request) {
        return manager.requestAudioFocus(request);
    }

    public static int abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        return manager.abandonAudioFocusRequest(request);
    }

    private static void requireApi26() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("This API needs API 26");
        }
    }
}
