/*
 * Foreground service that plays an adzan recording from the app's raw resources, either as a
 * prayer-time alert or as a preview, under a notification with a stop action. onStartCommand reads
 * the action and extras, may switch to a plain notification when the ringer is not in normal mode,
 * starts the foreground notification, requests audio focus, and then prepares and starts a
 * MediaPlayer. stopPlayer releases the player, cancels the pending timeout and gives up audio
 * focus. stopAdzan does the same, then clears the shared static state, leaves the foreground and
 * stops the service. The public static fields let other code read whether audio is playing and
 * which recording was chosen.
 */
package id.seltavex.app.service;

import app.prayer.PrayerCompat;
import app.prayer.WindowInsetsHelper;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import platform.NotificationChannelApi;

import playback.PlaybackObserver;

import app.background.AudioFocusListener;
import app.background.DispatchRunnable;
import app.background.PlaybackCompletionListener;
import app.background.PlaybackErrorListener;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import id.seltavex.app.MainActivity;
import id.seltavex.app.R;

import java.util.ArrayList;

import notification.NotificationBuilder;
import notification.NotificationAction;

import style.BigTextStyleBuilder;

public final class AdzanPlaybackService extends Service {
    /**
     * Becomes true only after a player has started, and is reset to false by stopAdzan and
     * onDestroy. It is volatile so reads from other threads see the latest value.
     */
    public static volatile boolean playing;
    /**
     * Kind of the current recording, such as "subuh". It is empty when nothing is playing.
     */
    public static volatile String currentKind = "";
    public static volatile PlaybackObserver observer;
    /**
     * Player owned by this service. stopPlayer stops it, releases it and sets it to null before
     * any new one is created.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Kept on API 26+ so the same request object can be passed back when focus is abandoned.
     */
    public AudioFocusRequest audioFocusRequest;
    /**
     * Main-thread handler that runs the playback timeout.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout task posted once playback starts and removed by every stopPlayer call.
     */
    public final DispatchRunnable stopRunnable = new DispatchRunnable(0, this);

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is started only; binding returns no interface.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action falls back to the play action, and each missing extra
        // below gets its own default.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            action = "id.seltavex.app.ACTION_ADZAN_PLAY";
        }
        // The stop action arrives from the notification's stop button built below.
        if (action.equals("id.seltavex.app.ACTION_ADZAN_STOP")) {
            stopAdzan();
            return Service.START_NOT_STICKY;
        }
        // A preview skips the ringer check and uses its own title and text.
        boolean isPreview = action.equals("id.seltavex.app.ACTION_ADZAN_PREVIEW");
        String kind = intent != null ? intent.getStringExtra("kind") : null;
        if (kind == null) {
            kind = "umum";
        }
        String slotLabel = intent != null ? intent.getStringExtra("slot_label") : null;
        if (slotLabel == null) {
            slotLabel = "Sholat";
        }
        String timeText = intent != null ? intent.getStringExtra("time_text") : null;
        if (timeText == null) {
            timeText = "";
        }
        String cityText = intent != null ? intent.getStringExtra("city_text") : null;
        if (cityText == null) {
            cityText = "";
        }
        PrayerCompat.createPrayerChannel(this);
        AudioManager audioManager = null;
        Object systemService = getSystemService(Context.AUDIO_SERVICE);
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        }
        this.audioManager = audioManager;
        // Outside the normal ringer mode the adzan is not played; only a notification is shown.
        if (!isPreview && audioManager != null) {
            AudioManager safeManager = this.audioManager;
            if (safeManager.getRingerMode() != 2) {
                String slotKey = intent != null ? intent.getStringExtra("slot_key") : null;
                if (slotKey == null) {
                    slotKey = "sholat";
                }
                // The fallback notification gets the slot key, which defaults to "sholat".
                // stopAdzan then tears down any playback left from an earlier start and ends the
                // service.
                PrayerCompat.showPrayerNotification(this, slotKey, slotLabel, timeText, cityText, false, 0);
                stopAdzan();
                return Service.START_NOT_STICKY;
            }
        }
        // Example: an alert with slot label "Ashar" gives "Waktu Ashar Telah Masuk". A preview
        // uses the Subuh title only for kind "subuh".
        String title = isPreview ? kind.equals("subuh") ? "Uji Suara Adzan Subuh" : "Uji Suara Adzan Makkah" : "Waktu " + slotLabel + " Telah Masuk";
        String detail;
        if (isPreview) {
            detail = "Ketuk Hentikan di bawah untuk mematikan pratinjau suara adzan.";
        } else {
            // Blank parts are dropped so the separator never dangles. Time "04:30" and city
            // "Bandung" give "04:30 · Bandung. Mari tunaikan sholat tepat waktu.", and if both are
            // blank only the closing sentence remains.
            Iterable<String> parts = CollectionsKt.listOf(new String[]{timeText, cityText});
            ArrayList<String> nonBlankParts = new ArrayList<>();
            for (String part : parts) {
                if (!StringsKt.isBlank(part)) {
                    nonBlankParts.add(part);
                }
            }
            String joined = CollectionsKt.joinToString(nonBlankParts, " · ", "", "", -1, "...", null);
            if (!StringsKt.isBlank(joined)) {
                detail = joined + ". Mari tunaikan sholat tepat waktu.";
            } else {
                detail = "Mari tunaikan sholat tepat waktu.";
            }
        }
        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(872415232);
        openIntent.putExtra("extra_target_url", "https://course.learnhub.example/dasbor/?tab=sholat");
        // Request codes 53001 and 53002 keep the open and stop PendingIntents apart.
        PendingIntent openPending = PendingIntent.getActivity(this, 53001, openIntent, 67108864 | 134217728);
        Intent stopIntent = new Intent(this, AdzanPlaybackService.class);
        stopIntent.setAction("id.seltavex.app.ACTION_ADZAN_STOP");
        // Tapping the stop action re-enters onStartCommand with the stop action, which ends
        // playback.
        PendingIntent stopPending = PendingIntent.getService(this, 53002, stopIntent, 67108864 | 134217728);
        NotificationBuilder builder = new NotificationBuilder(this, "seltavex_adzan_playback");
        builder.notification.icon = R.drawable.ic_seltavex_stat_notify;
        builder.color = -15772998;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(detail);
        BigTextStyleBuilder style = new BigTextStyleBuilder();
        style.bigText = NotificationBuilder.limitLength(detail);
        builder.setStyle(style);
        builder.priority = 1;
        builder.category = "alarm";
        builder.setFlag(2, true);
        builder.setFlag(16, false);
        builder.showWhen = true;
        builder.contentIntent = openPending;
        builder.actions.add(new NotificationAction(stopPending));
        Notification notification = builder.build();
        // The service must be in the foreground before playback starts. If that step throws, the
        // service stops itself without playing.
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                WindowInsetsHelper.startAdzanForeground(this, notification);
            } else {
                startForeground(53010, notification);
            }
        } catch (Throwable th) {
            stopAdzan();
            return Service.START_NOT_STICKY;
        }
        // Releases any player from an earlier start before creating a new one, so a repeated alert
        // replaces the current playback rather than overlapping it.
        stopPlayer();
        // Only kind "subuh" selects the Subuh recording. Every other kind, including the default
        // "umum", gets the Makkah recording.
        int rawId = kind.equals("subuh") ? R.raw.adzan_subuh_abdul_muhsin : R.raw.adzan_makkah_abdul_baset;
        // The focus request and the player share these attributes. A preview gets a different
        // usage than an alert.
        final AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(isPreview ? 1 : 4).setContentType(1).build();
        AudioManager safeManager2 = this.audioManager;
        if (safeManager2 != null) {
            // Focus errors are swallowed, so playback still goes ahead without focus.
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannelApi.prepareAudioFocus();
                    AudioFocusRequest buildAudioFocusRequest = NotificationChannelApi.newFocusRequestBuilder().setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(new AudioFocusListener(this)).build();
                    this.audioFocusRequest = buildAudioFocusRequest;
                    NotificationChannelApi.requestAudioFocus(safeManager2, buildAudioFocusRequest);
                } else {
                    safeManager2.requestAudioFocus(null, 4, 2);
                }
            } catch (Throwable th2) {
            }
        }
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(rawId);
            if (afd == null) {
                stopAdzan();
            } else {
                MediaPlayer player = new MediaPlayer();
                // Held at once, so stopAdzan in the catch below releases it when setup throws.
                this.mediaPlayer = player;
                player.setAudioAttributes(audioAttributes);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // The descriptor can be closed once setDataSource has returned or thrown.
                    afd.close();
                }
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                player.setOnErrorListener(new PlaybackErrorListener(this));
                // prepare blocks until the player is ready. Any exception in this block reaches
                // the catch below and stops the service.
                player.prepare();
                player.start();
                // The shared state is published only after start succeeds, so playing is never
                // true for a player that failed to start.
                playing = true;
                currentKind = kind;
                PrayerCompat.postOnMainThread();
                // Playback is stopped after five minutes at the latest.
                this.handler.removeCallbacks(this.stopRunnable);
                this.handler.postDelayed(this.stopRunnable, 300000L);
            }
        } catch (Throwable th3) {
            stopAdzan();
        }
        // Not sticky, so a killed service is not restarted to replay the adzan.
        return Service.START_NOT_STICKY;
    }

    /**
     * Teardown of the player and audio focus that can be called repeatedly. It runs before each
     * new playback and on both stop paths, and it leaves the static state and the foreground
     * notification alone.
     */
    public final void stopPlayer() {
        this.handler.removeCallbacks(this.stopRunnable);
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                // stop is called only while the player is playing, and release runs in either
                // case. Errors are swallowed so that audio focus is still abandoned afterwards.
                if (mediaPlayer2.isPlaying()) {
                    mediaPlayer2.stop();
                }
                mediaPlayer2.release();
            }
        } catch (Throwable th) {
        }
        this.mediaPlayer = null;
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioFocusRequest audioFocusRequest = this.audioFocusRequest;
                    if (audioFocusRequest != null) {
                        NotificationChannelApi.abandonAudioFocus(audioManager, audioFocusRequest);
                    }
                    this.audioFocusRequest = null;
                } else {
                    audioManager.abandonAudioFocus(null);
                }
            } catch (Throwable th2) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Runs whether the system or stopSelf ends the service, so the shared state is cleared
        // either way.
        stopPlayer();
        playing = false;
        currentKind = "";
        super.onDestroy();
    }

    /**
     * Full stop used by the stop action, the ringer fallback and every failure path in
     * onStartCommand.
     */
    public final void stopAdzan() {
        stopPlayer();
        playing = false;
        currentKind = "";
        PrayerCompat.postOnMainThread();
        try {
            // Errors while leaving the foreground are ignored. stopSelf then ends the service,
            // whose onDestroy calls stopPlayer again with the player already null.
            stopForeground(1);
        } catch (Throwable th) {
        }
        stopSelf();
    }
}
