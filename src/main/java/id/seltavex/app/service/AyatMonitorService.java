/*
 * Foreground service that runs while the verse reminder feature is active. onCreate creates the
 * notification channel on API 26+, posts a notification that opens the settings screen, starts a
 * MonitorRunnable on a new thread and registers a receiver for screen on, screen off and unlock
 * events. onStartCommand shows the overlay at once for the show-now action, and otherwise stops
 * the service when the feature is disabled or overlay permission is missing. onDestroy removes the
 * tick callback and the receiver.
 */
package id.seltavex.app.service;

import androidx.core.content.ContextCompat;

import app.prayer.WindowInsetsHelper;

import platform.NotificationChannelApi;

import app.ui.UiDispatchRunnable;

import app.background.MonitorRunnable;
import app.background.ScreenReceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import app.recitation.RecitationOverlay;

import id.seltavex.app.R;
import id.seltavex.app.SettingsActivity;

import notification.NotificationBuilder;

import receiver.ReceiverRegistrarApi26;
import receiver.ReceiverRegistrarApi33;

public final class AyatMonitorService extends Service {
    /**
     * True from onCreate until onDestroy. It is volatile so other threads and components read the
     * current value.
     */
    public static volatile boolean running;
    public ScreenReceiver screenReceiver;
    public boolean registered;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tick task on the main handler. onDestroy removes any pending run of it.
     */
    public final UiDispatchRunnable tickRunnable = new UiDispatchRunnable(1, this);
    public int screenState;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("seltavex_ayat_prefs", 0);
        // The show-now action displays the overlay without checking the enabled setting or the
        // overlay permission, and it keeps the service sticky.
        if ("id.seltavex.app.ACTION_SHOW_NOW".equals(intent != null ? intent.getAction() : null)) {
            RecitationOverlay.showOverlay(this, true);
            return Service.START_STICKY;
        }
        // The feature counts as enabled when the preference was never written. If either condition
        // fails, the service stops itself.
        if (!preferences.getBoolean("enabled", true) || !Settings.canDrawOverlays(this)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // Sticky, so the system restarts the monitor after killing it.
        return Service.START_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        running = true;
        // On API 26+ the channel has to exist before the foreground notification below can use it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannelApi.initChannels();
            NotificationChannel channel = NotificationChannelApi.createChannel(getString(R.string.pengingat_ayat_channel_name));
            channel.setDescription(getString(R.string.pengingat_ayat_channel_desc));
            NotificationChannelApi.setChannelGroup(channel);
            NotificationChannelApi.setChannelSound(channel);
            NotificationChannelApi.setChannelVibration(channel);
            Object systemService = getSystemService(NotificationManager.class);
            ((NotificationManager) systemService).createNotificationChannel(channel);
        }
        Intent openIntent = new Intent(this, SettingsActivity.class);
        openIntent.setFlags(335544320);
        PendingIntent pendingOpen = PendingIntent.getActivity(this, 1001, openIntent, 67108864 | 134217728);
        NotificationBuilder builder = new NotificationBuilder(this, "seltavex_ayat_monitor");
        builder.notification.icon = R.drawable.ic_seltavex_stat_notify;
        builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.pengingat_ayat_bg_notif_title));
        builder.contentText = NotificationBuilder.limitLength(getString(R.string.pengingat_ayat_bg_notif_text));
        builder.priority = -2;
        builder.setFlag(2, true);
        builder.showWhen = true;
        builder.contentIntent = pendingOpen;
        Notification notification = builder.build();
        // The foreground start happens in onCreate, so it runs once per service instance rather
        // than once per start command.
        if (Build.VERSION.SDK_INT >= 34) {
            WindowInsetsHelper.startMonitorForeground(this, notification);
        } else {
            startForeground(7001, notification);
        }
        // The monitor receives this service and runs on its own thread, keeping its work off the
        // main thread.
        new Thread(new MonitorRunnable(this, 0)).start();
        // Listen for screen state changes while the service runs.
        if (this.screenReceiver == null) {
            // The null check prevents a second registration while a receiver is already held.
            ScreenReceiver receiver = new ScreenReceiver(0, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.USER_PRESENT");
            filter.addAction("android.intent.action.SCREEN_OFF");
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverRegistrarApi33.register(this, receiver, filter, null, null, 4);
            } else if (Build.VERSION.SDK_INT >= 26) {
                ReceiverRegistrarApi26.register(this, receiver, filter, null, null, 4);
            } else {
                registerReceiver(receiver, filter, ContextCompat.obtainAndCheckReceiverPermission(this), null);
            }
            this.screenReceiver = receiver;
        }
    }

    @Override
    public final void onDestroy() {
        running = false;
        // Pending ticks are cancelled first, so no tick runs after the service is torn down.
        this.handler.removeCallbacks(this.tickRunnable);
        ScreenReceiver screenReceiver = this.screenReceiver;
        if (screenReceiver != null) {
            try {
                // Unregister errors are ignored, and the field is cleared either way.
                unregisterReceiver(screenReceiver);
            } catch (Throwable th) {
            }
            this.screenReceiver = null;
        }
        RecitationOverlay.scheduleRefresh();
        super.onDestroy();
    }
}
