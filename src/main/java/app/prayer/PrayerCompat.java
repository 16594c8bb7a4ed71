/*
 * Gathers static helpers for an Android prayer-time app. They schedule alarms for prayer,
 * preparation, dzikir and mitra reminders, create notification channels, post notifications and
 * start or stop the adzan playback service. Alongside these sit version shims for text views, key
 * dispatch, edge effects, emoji fonts, color state lists and tracing. The reschedule methods read
 * SharedPreferences, cancel or replace the PendingIntents they own and then arm only the enabled
 * slots, so rerunning them does not stack duplicate alarms. An alarm and its cancellation meet
 * only through the same request code and receiver class, built by shared helpers here. Reflective
 * lookups for key dispatch and tracing are cached in static fields after the first attempt.
 */
package app.prayer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.background.AdzanRunnable;
import app.background.NotificationChannels;
import app.prayer2.PrayerTimes;
import app.prayer2.TriggerInfo;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import ui.ActionModeCallbackWrapper;
import ui.EdgeEffectApi21;
import ui.EdgeEffectApi31;
import ui.LocaleHelper;
import ui.TextViewApi28;
import ui.TextViewParams;
import ui.WidgetHooks;

import channel.NotificationChannelApi;
import style.BigTextStyleBuilder;
import notification.NotificationBuilder;
import notification.NotificationPoster;
import receiver.ReceiverRegistrarApi26;

import views.CompatTextView;
import views.DrawableLoader;
import activity.ResultHost;

import font.FontMetadata;
import font.SignatureFetcher;

import provider.FontRequest;

import errors.ThrowableCompat;
import platform.SdkVersions;

import layout.TextLayoutParams;

import resources.ColorCache;
import resources.ColorCacheEntry;
import resources.ColorCacheKey;
import resources.ColorStateListFallback;
import resources.ColorStateListInflater;

import id.seltavex.app.MainActivity;
import id.seltavex.app.R;
import id.seltavex.app.service.AdzanPlaybackService;
import id.seltavex.app.service.AyatMonitorService;
import id.seltavex.app.service.DzikirReminderReceiver;
import id.seltavex.app.service.MitraReminderReceiver;
import id.seltavex.app.service.PrayerAlarmReceiver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shared prayer, notification, emoji and compatibility helpers.
 */
public abstract class PrayerCompat implements CompatHooks, WidgetHooks {

    /**
     * Set to true after the first attempt to look up the action bar's menu-key method, whether or
     * not the lookup found it, so the reflective search runs at most once per process.
     */
    public static boolean menuKeyChecked;
    /**
     * Cached result of that lookup; it stays null when the action bar class has no such method,
     * and the menu-key hook is then skipped.
     */
    public static Method onMenuKeyEventMethod;
    /**
     * Set to true after the first attempt to reach the Dialog key-listener field, so the
     * reflective field search is tried only once.
     */
    public static boolean dialogKeyChecked;
    /**
     * Cached, accessible Dialog field that holds its key listener, or null if the field lookup
     * failed; read by dispatchKeyEventCompat.
     */
    public static Field dialogKeyListenerField;
    // ── Trace flag ───────────────────────────────────────────────────────────
    public static long traceTagApp;
    /**
     * Lazily resolved Trace.isTagEnabled method. While it is null, isTraceEnabled tries the public
     * Trace.isEnabled first.
     */
    public static Method isTagEnabledMethod;
    public static Field cachedField;
    public static boolean cachedFieldFetched;
    public static Class cachedClass;
    public static boolean cachedClassFetched;
    public static Field secondCachedField;
    public static boolean secondCachedFieldFetched;
    public static Field thirdCachedField;
    public static boolean thirdCachedFieldFetched;

    public void onStateChangedCompat(boolean attached) {}

    @Override
    public void onAttachedCompat() {}

    @Override
    public void onDetachedCompat() {}

    /**
     * Base implementation returns null, so any caller that uses the default must be ready for a
     * missing wrapper; subclasses may override it.
     */
    public CompatWrapper createSchedule(ResultHost host, Object payload) {
        return null;
    }

    public abstract void setEmojiCallback(androidx.emoji2.text.MetadataRepo callback);

    public abstract Object parseResult(int resultCode, Intent data);

    public abstract void setPressedState(boolean pressed);

    public abstract void setHoverState(boolean hovered);

    public abstract void setCompatEnabled(boolean enabled);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    public abstract Intent createIntentFor(ResultHost host, Object payload);

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    public abstract boolean isCompatEnabled();

    public abstract void reportError(Throwable throwable);

    // ── Edge-effect pull distance ────────────────────────────────────────────
    public static float pullEdgeDistance(EdgeEffect effect, float deltaDistance, float deltaY) {
        // On API 31 and above the platform reports how much of the pull the effect actually
        // consumed. Older releases only record the pull, so the whole deltaDistance is returned as
        // if it were consumed.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(effect, deltaDistance, deltaY);
        } else {
            EdgeEffectApi21.onPull(effect, deltaDistance, deltaY);
            return deltaDistance;
        }
    }

    /**
     * Locates the emoji metadata table inside an OpenType font buffer.
     */
    public static FontMetadata readFontMetadata(MappedByteBuffer buffer) throws IOException {
        // duplicate() shares the bytes but has its own position and byte order, so seeking and
        // switching to little-endian below leave the caller's buffer untouched.
        ByteBuffer bb = buffer.duplicate();
        bb.order(ByteOrder.BIG_ENDIAN);
        // Skips the 4-byte sfnt version of the OpenType offset table, then reads the unsigned
        // 16-bit table count.
        bb.position(bb.position() + 4);
        int numberOfTables = bb.getShort() & 0xFFFF;
        // More than 100 tables is treated as a malformed or foreign file rather than scanning far
        // into the buffer.
        if (numberOfTables > 100) throw new IOException("Cannot read metadata.");
        // Skips the three 16-bit search fields (searchRange, entrySelector, rangeShift) so the
        // position lands on the first 16-byte table record.
        bb.position(bb.position() + 6);
        long metaTableOffset = -1;
        for (int i = 0; i < numberOfTables; i++) {
            int tag = bb.getInt();
            // Each table record is tag, checksum, offset and length; the checksum and length are
            // skipped, and the offset is read as unsigned 32 bits.
            bb.position(bb.position() + 4);
            long offset = bb.getInt() & 0xFFFFFFFFL;
            bb.position(bb.position() + 4);
            // 'meta' table tag
            if (1835365473 == tag) {
                metaTableOffset = offset;
                break;
            }
        }
        // The loop leaves -1 only when no table carries the meta tag, which falls through to the
        // final IOException.
        if (metaTableOffset != -1) {
            // Adding (offset minus current position) to the current position is the same as
            // seeking straight to the meta table offset. The cast means offsets above
            // Integer.MAX_VALUE cannot be reached.
            bb.position(bb.position() + (int) (metaTableOffset - bb.position()));
            // Skips the first three 32-bit words of the meta header, so the next read is the
            // data-map count.
            bb.position(bb.position() + 12);
            long dataMapCount = bb.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < dataMapCount; i++) {
                int tag = bb.getInt();
                long dataOffset = bb.getInt() & 0xFFFFFFFFL;
                // Discards the data length; only the tag and offset of each data map are used.
                bb.getInt();
                // 'Emji' or 'emji' data map tag
                if (1164798569 == tag || 1701669481 == tag) {
                    // Data-map offsets are relative to the start of the meta table. With the meta
                    // table at 4096 and a data offset of 32, for example, the position becomes
                    // 4128.
                    bb.position((int) (dataOffset + metaTableOffset));
                    FontMetadata metadata = new FontMetadata();
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    // From here on the data is read little-endian. The int at the data start is an
                    // offset relative to that start, so start points at the root structure.
                    int offset = bb.getInt(bb.position());
                    int start = bb.position() + offset;
                    metadata.buffer = bb;
                    metadata.start = start;
                    // The int stored at the root is subtracted from the root position to reach
                    // another record, whose first 16-bit value is stored as the item count.
                    int off = start - bb.getInt(start);
                    metadata.offset = off;
                    metadata.count = ((ByteBuffer) metadata.buffer).getShort(off);
                    return metadata;
                }
            }
        }
        // Reached when there is no meta table, or when the meta table has no data map with either
        // emoji tag.
        throw new IOException("Cannot read metadata.");
    }

    // ── File I/O ─────────────────────────────────────────────────────────────
    public static final String readAllText(BufferedReader reader) throws IOException {
        // Reads in 8192-char chunks until read returns -1 and appends each chunk to the writer.
        // The reader is not closed here; closing stays with the caller.
        StringWriter stringWriter = new StringWriter();
        char[] chars = new char[8192];
        int read = reader.read(chars);
        while (read >= 0) {
            stringWriter.write(chars, 0, read);
            read = reader.read(chars);
        }
        String text = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    /**
     * Arms a one-shot broadcast at originalHour:30 local time for the mitra receiver. The
     * requestCode together with the receiver class identifies the alarm, and cancelMitraReminder
     * must be given the same code to remove it. The slot extra does not take part in PendingIntent
     * matching.
     */
    public static void scheduleMitraReminder(Context context, int requestCode, String slot, int originalHour) {
        AlarmManager alarmManager = null;
        Object systemService = context.getSystemService("alarm");
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager) systemService;
        }
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, MitraReminderReceiver.class);
        intent.putExtra("slot", slot);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, originalHour);
        instance.set(Calendar.MINUTE, 30);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // A target in the past or less than 30 seconds ahead moves to the same time tomorrow.
        // Called at 07:29:45 with hour 7, the 07:30:00 target is only 15 s away, so it fires at
        // 07:30 the next day.
        if (instance.getTimeInMillis() <= System.currentTimeMillis() + 30000) {
            instance.add(Calendar.DAY_OF_YEAR, 1);
        }
        // If the idle-allowed call throws, the plain set call is used with the same time and
        // intent, so the reminder is still armed, though it may be deferred in idle.
        try {
            alarmManager.setAndAllowWhileIdle(0, instance.getTimeInMillis(), broadcast);
        } catch (Throwable th) {
            alarmManager.set(0, instance.getTimeInMillis(), broadcast);
        }
    }

    // ── Dzikir reminder scheduling ─────────────────────────────────────────────
    public static void scheduleDzikirReminder(Context context, String slot, int reminderSerial, int hourOfDay, int minuteOfDay) {
        // A missing alarm service makes the call a silent no-op; no alarm is armed and nothing is
        // reported.
        AlarmManager alarmManager = null;
        Object systemService = context.getSystemService("alarm");
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager) systemService;
        }
        if (alarmManager == null) {
            return;
        }
        Calendar triggerNow = Calendar.getInstance();
        Calendar triggerAt = Calendar.getInstance();
        // Hour and minute are clamped, so an out-of-range stored value such as hour 25 becomes 23
        // instead of rolling into another day through Calendar leniency.
        triggerAt.set(Calendar.HOUR_OF_DAY, RangesKt.coerceIn(hourOfDay, 0, 23));
        triggerAt.set(Calendar.MINUTE, RangesKt.coerceIn(minuteOfDay, 0, 59));
        triggerAt.set(Calendar.SECOND, 0);
        triggerAt.set(Calendar.MILLISECOND, 0);
        // Uses a 15-second margin, tighter than the 30 seconds in scheduleMitraReminder. A time
        // already passed or under 15 s away is pushed forward one day.
        if (triggerAt.getTimeInMillis() <= triggerNow.getTimeInMillis() + 15000) {
            triggerAt.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(context, DzikirReminderReceiver.class);
        intent.putExtra("dzikir_slot", slot);
        // reminderSerial is the PendingIntent request code. rescheduleDzikirAlarms uses 74101 and
        // 74102, and its cancellations rebuild the same intents with those codes.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, reminderSerial, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
        try {
            // Exact delivery is used only where canScheduleExactAlarms allows it; otherwise the
            // inexact idle-allowed variant is used.
            if (PrayerCompat.canScheduleExactAlarms(context)) {
                alarmManager.setExactAndAllowWhileIdle(0, triggerAt.getTimeInMillis(), broadcast);
            } else {
                alarmManager.setAndAllowWhileIdle(0, triggerAt.getTimeInMillis(), broadcast);
            }
        } catch (Throwable th) {
            // Last resort after either scheduling call throws. If this one fails as well, the
            // reminder is silently left unarmed.
            try {
                alarmManager.set(0, triggerAt.getTimeInMillis(), broadcast);
            } catch (Throwable th2) {
            }
        }
    }

    // ── Prayer alarms ────────────────────────────────────────────────────────
    public static void scheduleAdzanAlarm(Context context, int requestCode, String slot, boolean isPrep, int prepMin, String timeText, String cityText, long triggerAtMillis, boolean useClock) {
        // Arms one prayer or preparation alarm. Both extras and request code come from
        // buildAlarmPendingIntent, so reschedulePrayerAlarms can cancel it by rebuilding an intent
        // with the same request code.
        AlarmManager alarmManager = null;
        Object systemService = context.getSystemService("alarm");
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager) systemService;
        }
        if (alarmManager == null) {
            return;
        }
        PendingIntent alarmPendingIntent = PrayerCompat.buildAlarmPendingIntent(context, requestCode, slot, isPrep, prepMin, timeText, cityText);
        boolean canExactAlarms = PrayerCompat.canScheduleExactAlarms(context);
        try {
            // The alarm-clock form is used only when the caller asks for it and exact alarms are
            // allowed. It also registers an activity intent shown with the alarm, under
            // requestCode + 1000, so it does not collide with the broadcast; request code 54102
            // gives 55102.
            if (useClock && canExactAlarms) {
                Intent target = new Intent(context, MainActivity.class);
                target.setFlags(335544320);
                target.putExtra("extra_target_url", "https://course.learnhub.example/dasbor/?tab=sholat");
                PendingIntent showIntent = PendingIntent.getActivity(context, requestCode + 1000, target, 201326592);
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, showIntent), alarmPendingIntent);
            } else if (canExactAlarms) {
                alarmManager.setExactAndAllowWhileIdle(0, triggerAtMillis, alarmPendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(0, triggerAtMillis, alarmPendingIntent);
            }
        } catch (SecurityException e) {
            alarmManager.setAndAllowWhileIdle(0, triggerAtMillis, alarmPendingIntent);
        } catch (Throwable th) {
            alarmManager.set(0, triggerAtMillis, alarmPendingIntent);
        }
    }

    // ── UI ───────────────────────────────────────────────────────────────────
    public static void setImmersiveMode(Window window) {
        // From API 30 the window's fit-system-windows flag is turned off through the helper.
        // Earlier versions OR the legacy visibility flags into whatever the decor view already
        // had, so no existing flag is cleared.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.setFitsSystemWindows(window, false);
        } else {
            View decor = window.getDecorView();
            // layout stable, fullscreen and hide-navigation layout flags
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 0x700);
        }
    }

    // ── TextView baselines ───────────────────────────────────────────────────
    public static void setFirstBaselineHeight(TextView textView, int heightPx) {
        // Negative heights are rejected before any work. API 28 and above pass the value to the
        // platform setter.
        if (heightPx < 0) {
            throw new IllegalArgumentException();
        } else if (android.os.Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, heightPx);
        } else {
            // Before API 28 the top padding is adjusted instead. With font padding included the
            // metric is fm.top, otherwise fm.ascent; both are negative, measured above the
            // baseline.
            Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
            int diff = textView.getIncludeFontPadding() ? fm.top : fm.ascent;
            // Padding changes only when the requested height exceeds the font's own extent. With
            // ascent -20 and heightPx 32, the top padding becomes 12. With heightPx 15 the padding
            // is left as it is, so the baseline is never moved up.
            if (heightPx > Math.abs(diff)) {
                textView.setPadding(textView.getPaddingLeft(), heightPx + diff, textView.getPaddingRight(), textView.getPaddingBottom());
            }
        }
    }

    /**
     * Mirrors setFirstBaselineHeight for the bottom on all API levels. The metric is fm.bottom or
     * fm.descent, both positive below the baseline, and the bottom padding becomes heightPx -
     * diff. Descent 5 with heightPx 12 gives padding 7. A height that does not exceed the descent
     * leaves padding unchanged.
     */
    public static void setLastBaselineHeight(TextView textView, int heightPx) {
        if (heightPx < 0) {
            throw new IllegalArgumentException();
        } else {
            Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
            int diff = textView.getIncludeFontPadding() ? fm.bottom : fm.descent;
            if (heightPx > Math.abs(diff)) {
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), heightPx - diff);
            }
        }
    }

    /**
     * getFontMetricsInt(null) returns the font's recommended line spacing. The difference is added
     * as extra spacing with multiplier 1, so the result can be negative: default 24 with heightPx
     * 20 applies -4, and heightPx 30 applies +6. An equal height makes no call.
     */
    public static void setFontLineHeight(TextView textView, int heightPx) {
        if (heightPx < 0) {
            throw new IllegalArgumentException();
        }
        int defaultLineHeight = textView.getPaint().getFontMetricsInt(null);
        if (heightPx != defaultLineHeight) {
            textView.setLineSpacing(heightPx - defaultLineHeight, 1.0f);
        }
    }

    // ── Notifications ────────────────────────────────────────────────────────
    public static void showMitraNotification(Context context, int notificationId, String title, String message) {
        // Without notification permission the method returns before creating the channel or
        // building anything.
        if (!canPostNotifications(context)) {
            return;
        }
        // createReminderChannel creates the channel on every call, so the channel exists before
        // posting to it on API 26 and above.
        PrayerCompat.createReminderChannel(context);
        Intent target = new Intent(context, MainActivity.class);
        target.setFlags(872415232);
        target.putExtra("extra_target_url", "https://course.learnhub.example/dasbor/afiliasi/?tab=beranda#tugas-hari-ini");
        // notificationId serves both as the notification id and as the request code of the tap
        // intent. Each reminder id therefore keeps its own PendingIntent instead of overwriting
        // another's extras.
        PendingIntent showIntent = PendingIntent.getActivity(context, notificationId, target, 201326592);
        NotificationBuilder builder = new NotificationBuilder(context, "seltavex_mitra_reminder");
        builder.notification.icon = R.drawable.ic_seltavex_stat_notify;
        builder.color = ContextCompat.getColor(context, R.color.mutq_teal);
        builder.contentTitle = NotificationBuilder.safeText(title);
        builder.contentText = NotificationBuilder.safeText(message);
        BigTextStyleBuilder bigTextStyleBuilder = new BigTextStyleBuilder();
        bigTextStyleBuilder.bigText = NotificationBuilder.safeText(message);
        builder.setStyle(bigTextStyleBuilder);
        builder.setFlag(16, true);
        builder.contentIntent = showIntent;
        builder.priority = 0;
        Notification built = builder.build();
        Intrinsics.checkNotNullExpressionValue(built, "build(...)");
        NotificationManager notificationManager = null;
        Object systemService = context.getSystemService("notification");
        if (systemService instanceof NotificationManager) {
            notificationManager = (NotificationManager) systemService;
        }
        // If the notification service cannot be obtained, the built notification is dropped
        // without error.
        if (notificationManager == null) {
            return;
        }
        notificationManager.notify(notificationId, built);
    }

    /**
     * slot must be non-null even in the prep case, because slot.hashCode() is called
     * unconditionally when the tap intent is built. slotLabel and context are checked explicitly.
     */
    public static void showPrayerNotification(Context context, String slot, String slotLabel, String timeText, String cityText, boolean isPrep, int prepMin) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotLabel, "slotLabel");
        int receiverCode = MitraReminderReceiver.PENDING_REQUEST_CODE;
        if (!canPostNotifications(context)) {
            return;
        }
        PrayerCompat.createAdzanChannels(context);
        // Title choice is in priority order: a prep alarm always gets the countdown title, then
        // imsak, then dhuha, and every other slot gets the generic 'has begun' title.
        String title = isPrep ? prepMin + " Menit Menuju " + slotLabel :
                slot.equals("imsak") ? "Waktu Imsak (" + timeText + ")" :
                slot.equals("dhuha") ? "Waktu Sholat Dhuha Telah Masuk" :
                        "Waktu " + slotLabel + " Telah Masuk";
        // Blank entries among time and city are dropped before joining with ' · '. Time '04:35'
        // with a blank city gives '04:35', and both present give '04:35 · city'.
        Iterable safeList = CollectionsKt.listOf(new String[]{timeText, cityText});
        ArrayList<Object> arrayList = new ArrayList<>();
        for (Object obj : safeList) {
            if (!StringsKt.isBlank((String) obj)) {
                arrayList.add(obj);
            }
        }
        String joined = CollectionsKt.joinToString(arrayList, " · ", "", "", -1, "...", null);
        // The imsak body uses cityText directly rather than the joined string, so a blank city
        // still appears there as an empty value.
        String body = isPrep ? "Waktu " + slotLabel + " pukul " + joined + ". Mari bersiap mengambil wudhu dan menyegerakan sholat." :
                slot.equals("imsak") ? "Lokasi " + cityText + ". Sebentar lagi memasuki waktu Subuh." :
                slot.equals("dhuha") ? joined + ". Mari luangkan waktu untuk sholat Dhuha." :
                        joined + ". Mari tunaikan sholat tepat waktu.";
        Intent target = new Intent(context, MainActivity.class);
        target.setFlags(872415232);
        target.putExtra("extra_target_url", "https://course.learnhub.example/dasbor/?tab=sholat");
        // The tap intent request code is the slot's hash masked to 0..255 plus 54500, so it always
        // falls in 54500..54755. Two slots whose hashes share low bytes share one PendingIntent.
        PendingIntent showIntent = PendingIntent.getActivity(context, (slot.hashCode() & 0xFF) + 54500, target, 201326592);
        NotificationBuilder builder = new NotificationBuilder(context, isPrep ? "seltavex_sholat_prep" : "seltavex_sholat_notif");
        builder.notification.icon = R.drawable.ic_seltavex_stat_notify;
        builder.color = -15772998;
        builder.contentTitle = NotificationBuilder.safeText(title);
        builder.contentText = NotificationBuilder.safeText(body);
        BigTextStyleBuilder bigTextStyleBuilder = new BigTextStyleBuilder();
        bigTextStyleBuilder.bigText = NotificationBuilder.safeText(body);
        builder.setStyle(bigTextStyleBuilder);
        // Prep notifications keep priority 0, while main prayer notifications use priority 1.
        builder.priority = isPrep ? 0 : 1;
        builder.category = "reminder";
        builder.setFlag(16, true);
        builder.contentIntent = showIntent;
        Notification built = builder.build();
        Intrinsics.checkNotNullExpressionValue(built, "build(...)");
        // Ids are 54600+index for prep and 54700+index for main notifications, using the slot's
        // position in ALL_SLOTS. An unknown slot maps to index 0 and replaces the first slot's
        // notification.
        int baseOffset = isPrep ? 54600 : 54700;
        int indexOfSlot = PrayerTimes.ALL_SLOTS.indexOf(slot);
        int notificationId = baseOffset + (indexOfSlot < 0 ? 0 : indexOfSlot);
        // Posting failures are swallowed, so a failed post is not visible to callers.
        try {
            new NotificationPoster(context).notify(notificationId, built);
        } catch (Throwable th) {
        }
    }

    // ── Adzan playback ───────────────────────────────────────────────────────
    public static void playAdzan(Context context, String slotKey, String slotLabel, String timeText, String cityText) {
        // slotKey must be non-null because equals is called on it. Only the key 'subuh' selects
        // the 'subuh' kind; every other key, including an unknown one, sends 'umum'.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotLabel, "slotLabel");
        Intent intent = new Intent(context, AdzanPlaybackService.class);
        intent.setAction("id.seltavex.app.ACTION_ADZAN_PLAY");
        intent.putExtra("kind", !slotKey.equals("subuh") ? "umum" : "subuh");
        intent.putExtra("slot_key", slotKey);
        intent.putExtra("slot_label", slotLabel);
        intent.putExtra("time_text", timeText);
        intent.putExtra("city_text", cityText);
        // API 26 and above go through the foreground-start helper; older versions use
        // startService. A start failure is swallowed, so no adzan plays and nothing is reported.
        try {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                NotificationChannelApi.startServiceCompat(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * If the service's static flag says nothing is playing, no stop intent is sent; only the
     * main-thread runnable is posted.
     */
    public static void stopAdzan(Context context) {
        if (!AdzanPlaybackService.playing) {
            PrayerCompat.postOnMainThread();
            return;
        }
        Intent intent = new Intent(context, AdzanPlaybackService.class);
        intent.setAction("id.seltavex.app.ACTION_ADZAN_STOP");
        // If the stop intent cannot be delivered, the method clears the service's static playing
        // state itself, so later calls do not keep sending stops, and then posts the same
        // runnable.
        try {
            context.startService(intent);
        } catch (Throwable th) {
            AdzanPlaybackService.playing = false;
            AdzanPlaybackService.currentKind = "";
            PrayerCompat.postOnMainThread();
        }
    }

    /**
     * The monitor runs only while the stored 'enabled' flag (default true) is set and overlay
     * permission is granted. Losing either one stops the service on the next call.
     */
    public static void updateAyatMonitor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNull(appContext);
        SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("seltavex_ayat_prefs", 0);
        int sdkVer = android.os.Build.VERSION.SDK_INT;
        boolean canOverlay = Settings.canDrawOverlays(appContext);
        Intent monitorIntent = new Intent(appContext, AyatMonitorService.class);
        if (prefs.getBoolean("enabled", true) && canOverlay) {
            // Start failures are swallowed, so the service may stay stopped even though both
            // conditions held.
            try {
                if (sdkVer >= 26) {
                    ReceiverRegistrarApi26.startForegroundService(appContext, monitorIntent);
                } else {
                    appContext.startService(monitorIntent);
                }
            } catch (Throwable th) {
            }
        } else {
            appContext.stopService(monitorIntent);
        }
    }

    /**
     * Cancels both dzikir alarms before re-arming. A slot that was turned off then stops firing,
     * and a changed time replaces the old one.
     */
    public static void rescheduleDzikirAlarms(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNull(appContext);
        SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("seltavex_ayat_prefs", 0);
        Object systemService;
        systemService = appContext.getSystemService("alarm");
        AlarmManager alarmManager2 = (systemService instanceof AlarmManager) ? (AlarmManager) systemService : null;
        if (alarmManager2 != null) {
            try {
                // The cancel intent must match scheduleDzikirReminder's receiver class and request
                // code 74101. The slot extra is set for symmetry and plays no part in matching.
                Intent intent = new Intent(appContext, DzikirReminderReceiver.class);
                intent.putExtra("dzikir_slot", "pagi");
                PendingIntent pi = PendingIntent.getBroadcast(appContext, 74101, intent, 201326592);
                Intrinsics.checkNotNullExpressionValue(pi, "getBroadcast(...)");
                alarmManager2.cancel(pi);
            } catch (Throwable th) {
            }
        }
        systemService = appContext.getSystemService("alarm");
        AlarmManager alarmManager3 = (systemService instanceof AlarmManager) ? (AlarmManager) systemService : null;
        if (alarmManager3 != null) {
            try {
                Intent intent = new Intent(appContext, DzikirReminderReceiver.class);
                intent.putExtra("dzikir_slot", "petang");
                PendingIntent pi = PendingIntent.getBroadcast(appContext, 74102, intent, 201326592);
                Intrinsics.checkNotNullExpressionValue(pi, "getBroadcast(...)");
                alarmManager3.cancel(pi);
            } catch (Throwable th) {
            }
        }
        // Stored times default to 05:30 for pagi and 16:00 for petang and are clamped here.
        // scheduleDzikirReminder clamps them again with the same bounds, which has no further
        // effect.
        if (prefs.getBoolean("dzikir_pagi_enabled", false)) {
            PrayerCompat.scheduleDzikirReminder(
                    appContext, "pagi", 74101,
                    RangesKt.coerceIn(prefs.getInt("dzikir_pagi_hour", 5), 0, 23),
                    RangesKt.coerceIn(prefs.getInt("dzikir_pagi_minute", 30), 0, 59));
        }
        if (prefs.getBoolean("dzikir_petang_enabled", false)) {
            PrayerCompat.scheduleDzikirReminder(
                    appContext, "petang", 74102,
                    RangesKt.coerceIn(prefs.getInt("dzikir_petang_hour", 16), 0, 23),
                    RangesKt.coerceIn(prefs.getInt("dzikir_petang_minute", 0), 0, 59));
        }
    }

    /**
     * Each slot is re-armed with a fixed request code and hour: 7101 for pagi at 07:30, 7102 for
     * siang at 12:30, 7103 for malam at 19:30. Re-arming with the same PendingIntent replaces the
     * earlier alarm rather than adding a second one.
     */
    public static void rescheduleMitraReminders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("seltavex_ayat_prefs", 0);
        PrayerCompat.createReminderChannel(context);
        // The master toggle gates everything; pagi has no separate flag and is armed whenever
        // reminders are on. When the toggle is off, all three slots are cancelled regardless of
        // their own flags.
        if (prefs.getBoolean("mitra_reminder_enabled", false)) {
            PrayerCompat.scheduleMitraReminder(context, 7101, "pagi", 7);
            if (prefs.getBoolean("mitra_reminder_siang", false)) {
                PrayerCompat.scheduleMitraReminder(context, 7102, "siang", 12);
            } else {
                PrayerCompat.cancelMitraReminder(context, 7102, "siang");
            }
            if (prefs.getBoolean("mitra_reminder_malam", false)) {
                PrayerCompat.scheduleMitraReminder(context, 7103, "malam", 19);
            } else {
                PrayerCompat.cancelMitraReminder(context, 7103, "malam");
            }
        } else {
            PrayerCompat.cancelMitraReminder(context, 7101, "pagi");
            PrayerCompat.cancelMitraReminder(context, 7102, "siang");
            PrayerCompat.cancelMitraReminder(context, 7103, "malam");
        }
    }

    /**
     * Runs in two passes over ALL_SLOTS. The first cancels every main and prep alarm, and the
     * second arms only the enabled ones, so turning prayer alarms off still clears all of them.
     */
    public static void reschedulePrayerAlarms(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNull(appContext);
        CompatWrapper settings = new CompatWrapper(appContext, 8);
        PrayerCompat.createAdzanChannels(appContext);
        Iterable slots = PrayerTimes.ALL_SLOTS;
        int index = 0;
        for (Object object : slots) {
            int i = index + 1;
            // The index check only fires if the counter wraps past Integer.MAX_VALUE.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String slot = (String) object;
            // Main alarms use request code 54100 + index and prep alarms 54200 + index. The empty
            // extras do not matter, because the receiver class and request code alone match the
            // intent to cancel.
            int requestCode = index + 54100;
            Object systemService = appContext.getSystemService("alarm");
            AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
            if (alarmManager != null) {
                PendingIntent pendingIntentBuildAlarmPendingIntent = PrayerCompat.buildAlarmPendingIntent(appContext, requestCode, slot, false, 0, "", "");
                alarmManager.cancel(pendingIntentBuildAlarmPendingIntent);
            }
            int requestCodePrep = index + 54200;
            Object systemService2 = appContext.getSystemService("alarm");
            AlarmManager alarmManager2 = systemService2 instanceof AlarmManager ? (AlarmManager) systemService2 : null;
            if (alarmManager2 != null) {
                PendingIntent pendingIntentBuildAlarmPendingIntent2 = PrayerCompat.buildAlarmPendingIntent(appContext, requestCodePrep, slot, true, 0, "", "");
                alarmManager2.cancel(pendingIntentBuildAlarmPendingIntent2);
            }
            index = i;
        }
        // Returns after the cancellation pass, so disabling the feature leaves no prayer alarms
        // armed.
        if (!settings.isPrayerAlarmEnabled()) {
            return;
        }
        double latitude = settings.getPrayerLatitude();
        double longitude = settings.getPrayerLongitude();
        double tz = settings.getPrayerTimezone();
        SharedPreferences prefs = (SharedPreferences) settings.target;
        // A null stored region falls back to 'WIB'. A non-blank region is appended to the city,
        // giving 'City (WIB)'; a blank region leaves just the city name.
        String region = prefs.getString("prayer_region", "WIB");
        if (region == null) {
            region = "WIB";
        }
        String cityText;
        if (!StringsKt.isBlank(region)) {
            String cityName = settings.getPrayerCityName();
            String regionLabel = prefs.getString("prayer_region", "WIB");
            cityText = cityName + " (" + (regionLabel != null ? regionLabel : "WIB") + ")";
        } else {
            cityText = settings.getPrayerCityName();
        }
        int prepMin = settings.getPrayerPrepMinutes();
        // The current time is read once, so every slot's next trigger is computed against the same
        // instant.
        long nowMillis = System.currentTimeMillis();
        index = 0;
        for (Object slotObj : slots) {
            int i = index + 1;
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String slot = (String) slotObj;
            String mode = settings.getPrayerMode(slot);
            // A slot in mode 'off' gets neither its main nor its prep alarm.
            if (!mode.equals("off")) {
                TriggerInfo result = PrayerTimes.nextTrigger(slot, latitude, longitude, tz, 0, nowMillis);
                if (result != null) {
                    int requestCode = index + 54100;
                    // The alarm-clock form is requested only for obligatory slots in 'adzan' mode.
                    // scheduleAdzanAlarm still falls back to exact or inexact timing when exact
                    // alarms are not allowed.
                    boolean obligatory = mode.equals("adzan") && PrayerTimes.isObligatorySlot(slot);
                    PrayerCompat.scheduleAdzanAlarm(
                            appContext,
                            requestCode,
                            slot,
                            false,
                            0,
                            result.displayTime,
                            cityText,
                            result.triggerAtMillis,
                            obligatory
                    );
                }
                // A prep alarm is armed only when prepMin is positive and the slot is obligatory,
                // with prepMin passed to nextTrigger as the offset. Prep alarms never use the
                // alarm-clock form.
                if (!(prepMin <= 0 || !PrayerTimes.isObligatorySlot(slot))) {
                    TriggerInfo prepResult = PrayerTimes.nextTrigger(slot, latitude, longitude, tz, prepMin, nowMillis);
                    if (prepResult != null) {
                        int requestCode = index + 54200;
                        PrayerCompat.scheduleAdzanAlarm(
                                appContext,
                                requestCode,
                                slot,
                                true,
                                prepMin,
                                prepResult.displayTime,
                                cityText,
                                prepResult.triggerAtMillis,
                                false
                        );
                    }
                }
            }
            index = i;
        }
    }

    /**
     * Undoes wrapActionModeCallback on API 26 and above by returning the callback held inside the
     * wrapper. Any other callback is returned as is.
     */
    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        if ((callback instanceof ActionModeCallbackWrapper) && android.os.Build.VERSION.SDK_INT >= 26) {
            return ((ActionModeCallbackWrapper) callback).wrapped;
        }
        return callback;
    }

    /**
     * The wrapper is applied only on API 26 and 27. An existing wrapper is never wrapped again,
     * and a null callback passes through unchanged.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int sdkVer = android.os.Build.VERSION.SDK_INT;
        // Only API 26 and 27 need the wrapper
        if (sdkVer >= 26 && sdkVer <= 27 && !(callback instanceof ActionModeCallbackWrapper) && callback != null) {
            return new ActionModeCallbackWrapper(callback, textView);
        }
        return callback;
    }

    /**
     * Creates a new main-looper Handler on each call. The runnable runs later on the main thread,
     * not before this method returns, even when called from the main thread.
     */
    public static void postOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new AdzanRunnable(0));
    }

    /**
     * Every prayer and prep alarm broadcast is built here, so scheduling and cancelling agree on
     * receiver class and request code. The extras carry what the receiver needs to build its
     * notification.
     */
    public static PendingIntent buildAlarmPendingIntent(Context context, int requestCode, String slot, boolean isPrep, int prepMin, String timeText, String cityText) {
        Intent intent = new Intent(context, PrayerAlarmReceiver.class);
        intent.putExtra("slot", slot);
        intent.putExtra("is_prep", isPrep);
        intent.putExtra("prep_min", prepMin);
        intent.putExtra("time_text", timeText);
        intent.putExtra("city_text", cityText);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
        return broadcast;
    }

    /**
     * Below API 31 there is no exact-alarm restriction and true is returned. Later versions return
     * false when the service is missing or the query throws.
     */
    public static boolean canScheduleExactAlarms(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return true;
        }
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager == null) {
            return false;
        }
        try {
            return alarmManager.canScheduleExactAlarms();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * To remove an alarm, requestCode must equal the one passed to scheduleMitraReminder; the slot
     * extra does not affect which PendingIntent is matched.
     */
    public static void cancelMitraReminder(Context context, int requestCode, String slot) {
        AlarmManager alarmManager = null;
        Object systemService = context.getSystemService("alarm");
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager) systemService;
        }
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, MitraReminderReceiver.class);
        intent.putExtra("slot", slot);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
        alarmManager.cancel(broadcast);
    }

    /**
     * Closes the resource, attaching any close failure to the original exception as suppressed.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable originException) throws IOException, IllegalAccessException, InvocationTargetException {
        // With no original exception, close errors propagate to the caller. With one, a close
        // failure is attached to it as suppressed instead of replacing it, and a close failure
        // that is the same object is ignored.
        if (closeable != null) {
            if (originException == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th) {
                if (originException != th) {
                    Integer sdkVersion = SdkVersions.sdkVersion;
                    // When the recorded SDK is below 19, addSuppressed is called through the
                    // cached reflective method. If that method is absent, the close failure is
                    // dropped. A null SDK value takes the direct addSuppressed path.
                    if (sdkVersion != null && sdkVersion < 19) {
                        Method addSuppressedMethod = ThrowableCompat.addSuppressedMethod;
                        if (addSuppressedMethod == null) {
                            return;
                        }
                        addSuppressedMethod.invoke(originException, th);
                        return;
                    }
                    originException.addSuppressed(th);
                    return;
                }
                return;
            }
        }
    }

    /**
     * The signature fetcher depends on API level: 28 and above use one implementation, older
     * versions the base fetcher.
     */
    public static androidx.emoji2.text.FontRequestEmojiCompatConfig loadEmojiConfig(Context context) {
        SignatureFetcher signatureFetcher = android.os.Build.VERSION.SDK_INT >= 28 ? new androidx.emoji2.text.DefaultEmojiCompatConfigHelper_API28(8) : new SignatureFetcher(8);
        PackageManager packageManager = context.getPackageManager();
        Objects.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Queries content providers that answer the emoji-font action and keeps the first one from
        // a system app. Entries without provider info are skipped. With no qualifying provider,
        // null is returned.
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo providerInfo = null;
        while (iterator.hasNext()) {
            ProviderInfo candidate = iterator.next().providerInfo;
            if (candidate == null) continue;
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            // Only a provider from a system app is accepted
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = candidate;
                break;
            }
        }
        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String providerAuthority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // All signing certificates of the provider package are turned into byte arrays and
                // passed as one certificate set in the font request.
                Signature[] signatures = signatureFetcher.getSignatures(packageManager, packageName);
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                List<List<byte[]>> certificateSets = Collections.singletonList(certificates);
                fontRequest = new FontRequest(providerAuthority, packageName, "emojicompat-emoji-font", certificateSets);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        return fontRequest != null ? new androidx.emoji2.text.FontRequestEmojiCompatConfig(new androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader(context, fontRequest)) : null;
    }

    /**
     * Pre-API-28 handling of unhandled key events through view tags.
     */
    public static boolean checkPendingKeyEvent(View view, KeyEvent event) {
        WeakHashMap registry = ViewTagRegistry.keyTagRegistry;
        // On API 28 and above nothing is tracked and false is returned, leaving key handling to
        // the platform.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        ArrayList pendingTags = KeyEventTag.pendingTags;
        // A per-view state object is kept under a view tag and created on first use with all
        // fields null.
        KeyEventTag keyTag = (KeyEventTag) view.getTag(R.id.tag_unhandled_key_event_manager);
        if (keyTag == null) {
            keyTag = new KeyEventTag();
            keyTag.anchor = null;
            keyTag.viewsByKey = null;
            keyTag.lastEvent = null;
            view.setTag(R.id.tag_unhandled_key_event_manager, keyTag);
        }
        Reference lastEvent = keyTag.lastEvent;
        // The same KeyEvent object seen a second time returns false at once, so repeated dispatch
        // of one event through this view is handled once. A weak reference keeps the event from
        // being retained.
        if (lastEvent != null && lastEvent.get() == event) {
            return false;
        }
        keyTag.lastEvent = new WeakReference<KeyEvent>(event);
        if (keyTag.viewsByKey == null) {
            keyTag.viewsByKey = new SparseArray<>();
        }
        SparseArray sparseArray = keyTag.viewsByKey;
        WeakReference weakReference = null;
        // For an event with action 1, the entry for its key code is removed while it is read, so
        // that mapping is used once. Other actions only look it up.
        if (event.getAction() == 1) {
            int keyIndex = sparseArray.indexOfKey(event.getKeyCode());
            if (keyIndex >= 0) {
                weakReference = (WeakReference) sparseArray.valueAt(keyIndex);
                sparseArray.removeAt(keyIndex);
            }
        }
        if (weakReference == null) {
            weakReference = (WeakReference) sparseArray.get(event.getKeyCode());
        }
        // Any stored reference for the key code makes the method return true, even if the
        // referenced view has been collected or detached.
        if (weakReference != null) {
            View targetView = (View) weakReference.get();
            if (targetView != null && targetView.isAttachedToWindow()) {
                ArrayList listeners = (ArrayList) targetView.getTag(R.id.tag_unhandled_key_listeners);
                if (listeners != null) {
                    int last = listeners.size() - 1;
                    if (last >= 0) {
                        listeners.get(last).getClass();
                        throw new ClassCastException();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Key event dispatch for activities and dialogs before API 28.
     */
    public static boolean dispatchKeyEventCompat(KeyEventHandler dispatcher, View view, Window.Callback callback, KeyEvent event) {
        KeyEvent.DispatcherState keyDispatcherState;
        // A null dispatcher returns false at once. On API 28 and above the dispatcher handles the
        // event directly.
        if (dispatcher == null) {
            return false;
        } else if (android.os.Build.VERSION.SDK_INT >= 28) {
            return dispatcher.dispatchKeyEvent(event);
        } else if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // For activities the order is: user-interaction callback, optional action-bar menu-key
            // hook, the window's own dispatch, the view-tag registry, and finally
            // KeyEvent.dispatch with the activity as receiver. The first step that reports
            // handling ends the chain.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == 82 && actionBar != null) {
                    boolean handled = false;
                    if (!menuKeyChecked) {
                        try {
                            // The reflective method lookup runs only on the first menu-key event;
                            // both success and failure are cached through the static flag.
                            Method method = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            onMenuKeyEventMethod = method;
                        } catch (NoSuchMethodException noSuchMethodException) {
                            // Ignored.
                        }
                        menuKeyChecked = true;
                    }
                    Method menuKeyMethod = onMenuKeyEventMethod;
                    if (menuKeyMethod != null) {
                        try {
                            // A null or failed reflective call leaves handled false, so the event
                            // continues down the normal window path.
                            Object object = menuKeyMethod.invoke(actionBar, event);
                            if (object != null) {
                                handled = (Boolean) object;
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            // Ignored.
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (checkPendingKeyEvent(decorView, event)) {
                return true;
            }
            if (decorView != null) {
                // A null decor view gives a null dispatcher state, which KeyEvent.dispatch
                // accepts.
                keyDispatcherState = decorView.getKeyDispatcherState();
            } else {
                keyDispatcherState = null;
            }
            return event.dispatch(activity, keyDispatcherState, activity);
        } else {
            if (callback instanceof Dialog) {
                Dialog dialog = (Dialog) callback;
                // For dialogs, the private key-listener field is found once and cached. The
                // listener read from it gets the first chance at the event, ahead of the window,
                // the registry and KeyEvent.dispatch.
                if (!dialogKeyChecked) {
                    try {
                        Field field = Dialog.class.getDeclaredField("mOnKeyListener");
                        dialogKeyListenerField = field;
                        field.setAccessible(true);
                    } catch (NoSuchFieldException noSuchFieldException) {
                        // Ignored.
                    }
                    dialogKeyChecked = true;
                }
                Field listenerField = dialogKeyListenerField;
                DialogInterface.OnKeyListener listener = null;
                if (listenerField != null) {
                    try {
                        listener = (DialogInterface.OnKeyListener) listenerField.get(dialog);
                    } catch (IllegalAccessException illegalAccessException) {
                        // Ignored.
                    }
                }
                if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                    return true;
                }
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow.superDispatchKeyEvent(event)) {
                    return true;
                }
                View dialogDecorView = dialogWindow.getDecorView();
                if (checkPendingKeyEvent(dialogDecorView, event)) {
                    return true;
                }
                if (dialogDecorView != null) {
                    keyDispatcherState = dialogDecorView.getKeyDispatcherState();
                } else {
                    keyDispatcherState = null;
                }
                return event.dispatch(dialog, keyDispatcherState, dialog);
            }
            // Callbacks that are neither activity nor dialog try the view-tag registry on the
            // given view, when one is given, and then fall back to the dispatcher.
            if (view != null && checkPendingKeyEvent(view, event)) {
                return true;
            }
            return dispatcher.dispatchKeyEvent(event);
        }
    }

    /**
     * Does nothing below API 26 or when the channel already exists, so channel settings the user
     * has changed are not overwritten.
     */
    public static void createPrayerChannel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return;
        }
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (notificationManager == null || NotificationChannelApi.getChannel(notificationManager) != null) {
            return;
        }
        NotificationChannelApi.initChannelBuilder();
        NotificationChannel channel = NotificationChannelApi.buildPrayerChannel();
        NotificationChannelApi.applyChannelDefaults(channel);
        NotificationChannelApi.applyChannelSound(channel);
        NotificationChannelApi.applyChannelVisibility(channel);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Unlike the other channel helpers, this one does not check for an existing channel and calls
     * createNotificationChannel on every invocation.
     */
    public static void createReminderChannel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return;
        }
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (notificationManager == null) {
            return;
        }
        NotificationChannelApi.initChannelBuilder();
        NotificationChannel channel = NotificationChannelApi.buildReminderChannel();
        NotificationChannelApi.applyReminderDefaults(channel);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Creates the sholat and prep channels only when each is missing, then delegates to
     * createPrayerChannel, which applies the same existence check to its own channel.
     */
    public static void createAdzanChannels(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return;
        }
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (notificationManager == null) {
            return;
        }
        if (NotificationChannels.getSholatChannel(notificationManager) == null) {
            NotificationChannelApi.initChannelBuilder();
            NotificationChannel channel = NotificationChannelApi.buildSholatChannel();
            NotificationChannels.setSholatChannelDescription(channel);
            NotificationChannelApi.applyChannelVisibility(channel);
            notificationManager.createNotificationChannel(channel);
        }
        if (NotificationChannels.getPrepChannel(notificationManager) == null) {
            NotificationChannelApi.initChannelBuilder();
            NotificationChannel channel = NotificationChannelApi.buildPrepChannel();
            NotificationChannels.setPrepChannelDescription(channel);
            NotificationChannelApi.applyChannelVisibility(channel);
            notificationManager.createNotificationChannel(channel);
        }
        boolean playing = AdzanPlaybackService.playing;
        PrayerCompat.createPrayerChannel(context);
    }

    /**
     * Loads a color state list, caching inflated results per resources and theme.
     */
    public static ColorStateList loadColorStateList(Context context, int resId) {
        // Cache entries are keyed by the (resources, theme) pair and then by resource id in a
        // SparseArray. Map access happens under ColorCache.cacheLock.
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorCacheKey colorCacheKey = new ColorCacheKey(resources, theme);
        ColorStateList colorStateList = null;
        synchronized (ColorCache.cacheLock) {
            SparseArray<ColorCacheEntry> sparseArray = (SparseArray<ColorCacheEntry>) ColorCache.colorCache.get(colorCacheKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorCacheEntry colorCacheEntry = sparseArray.get(resId);
                if (colorCacheEntry != null) {
                    // A cached entry is reused only when its configuration equals the current one
                    // and its stored theme hash matches: 0 when there is no theme, otherwise the
                    // theme's hashCode. An entry that does not match is removed so it is not
                    // checked again.
                    if (colorCacheEntry.configuration.equals(resources.getConfiguration()) && (theme != null || colorCacheEntry.themeHash == 0) && (theme == null || colorCacheEntry.themeHash == theme.hashCode())) {
                        colorStateList = colorCacheEntry.colorStateList;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        if (colorStateList == null) {
            // The TypedValue is kept per thread and reused, so getValue does not allocate on every
            // miss.
            TypedValue typedValue = (TypedValue) ColorCache.tlsValue.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                ColorCache.tlsValue.set(typedValue);
            }
            resources.getValue(resId, typedValue, true);
            // Color literals (types 28..31) are left to the framework
            if (typedValue.type < 28 || typedValue.type > 31) {
                XmlResourceParser xmlResourceParser = resources.getXml(resId);
                // Inflation runs outside the lock, so two threads can inflate the same id; the
                // later append wins. An inflation error is logged, and the code falls through to
                // the framework loader.
                try {
                    colorStateList = ColorStateListInflater.inflate(resources, xmlResourceParser, theme);
                } catch (Exception ex) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", ex);
                }
            }
            if (colorStateList != null) {
                synchronized (ColorCache.cacheLock) {
                    SparseArray<ColorCacheEntry> sparseArray2 = (SparseArray<ColorCacheEntry>) ColorCache.colorCache.get(colorCacheKey);
                    if (sparseArray2 == null) {
                        sparseArray2 = new SparseArray<ColorCacheEntry>();
                        ColorCache.colorCache.put(colorCacheKey, sparseArray2);
                    }
                    // A new entry records the configuration and theme in effect now, which the
                    // validity check above compares against on later calls.
                    sparseArray2.append(resId, new ColorCacheEntry(colorStateList, colorCacheKey.resources.getConfiguration(), theme));
                }
            } else {
                colorStateList = ColorStateListFallback.getColorStateList(resources, resId, theme);
            }
        }
        return colorStateList;
    }

    /**
     * Below API 31 there is no stored distance, so 0 is always returned.
     */
    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Delegates to the shared DrawableLoader instance.
     */
    public static Drawable loadDrawable(Context context, int resourceId) {
        return DrawableLoader.getInstance().getDrawable(context, resourceId);
    }

    /**
     * Calls the platform method through reflection, so it works on versions without that class. A
     * missing class, a null result, any element that is not an int array, or any exception yields
     * an empty set; otherwise the platform's set is returned as is.
     */
    public static Set emojiConsistencySet() {
        try {
            Class<?> consistencyClass = Class.forName("android.text.EmojiConsistency");
            Object result = consistencyClass.getMethod("getEmojiConsistencySet").invoke(null);
            if (result == null) {
                return Collections.emptySet();
            }
            Set consistencySet = (Set) result;
            for (Object item : consistencySet) {
                if (!(item instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return consistencySet;
        }
        catch (Throwable ignored) {
            return Collections.emptySet();
        }
    }

    /**
     * API 28 and above wrap the platform's precomputed parameters. Older versions build them from
     * a copy of the paint, made with the TextPaint copy constructor, so later changes to the
     * view's paint do not affect the result.
     */
    public static TextLayoutParams createTextLayoutParams(CompatTextView textView) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return new TextLayoutParams(TextViewApi28.getParams(textView));
        }
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic heuristic;
        // Password fields always lay out left to right.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        }
        else {
            if (Build.VERSION.SDK_INT >= 28 && (textView.getInputType() & 15) == 3) {
                byte directionality = Character.getDirectionality(TextViewApi28.getScripts(LocaleHelper.getLocaleList(textView.getTextLocale()))[0].codePointAt(0));
                heuristic = directionality == 1 || directionality == 2 ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            }
            else {
                // Text-direction values 2 through 7 map to fixed heuristics. Any other value picks
                // first-strong, with RTL fallback when getLayoutDirection returns 1 and LTR
                // fallback otherwise.
                boolean rtlLayout = textView.getLayoutDirection() == 1;
                switch (textView.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        heuristic = rtlLayout ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                }
            }
        }
        return new TextLayoutParams(textPaint, heuristic, TextViewParams.getBreakStrategy(textView), TextViewParams.getHyphenationFrequency(textView));
    }

    /**
     * Below API 33 no runtime permission is needed and true is returned. Later versions grant
     * posting only when the permission check returns 0.
     */
    public static boolean canPostNotifications(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (android.os.Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    /**
     * While the reflective method is unresolved, the public Trace.isEnabled is used. Only if that
     * call is missing from the runtime does the method resolve the tag field and isTagEnabled
     * reflectively and cache them.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] parameterTypes = {Long.TYPE};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", parameterTypes);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        }
        catch (Exception e) {
            // An exception thrown inside isTagEnabled is unwrapped and rethrown unchecked. Other
            // reflection failures are logged and treated as tracing disabled.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

}
