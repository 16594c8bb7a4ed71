/*
 * Keeps the light and dark home-screen prayer widgets current. updateAll and updateWidgets build
 * one RemoteViews per theme from the stored settings and push it to every widget ID of that theme.
 * Each refresh then re-arms a single shared refresh alarm, which fires at the earlier of the next
 * prayer boundary plus 5 s or the next local 00:01, with a 30-minute fallback. The alarm's
 * PendingIntent uses request code 63101 aimed at PrayerWidgetRefreshReceiver in both cancelAlarm
 * and scheduleNextUpdate. Because the two match, the alarm is cancelled once no widget of either
 * theme remains.
 */
package app.widget;

import app.core.HijriFormat;
import app.prayer.PrayerCompat;
import app.prayer.CompatWrapper;
import app.prayer2.PrayerTimes;
import app.prayer2.TriggerInfo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import id.seltavex.app.MainActivity;
import id.seltavex.app.R;
import id.seltavex.app.widget.PrayerWidgetDarkProvider;
import id.seltavex.app.widget.PrayerWidgetLightProvider;
import id.seltavex.app.widget.PrayerWidgetRefreshReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

/**
 * Builds RemoteViews for the prayer-time widget and schedules refreshes via AlarmManager
 * at prayer-slot boundaries and just after local midnight.
 */
public abstract class PrayerWidgetUpdater {

    /**
     * The order here drives both the active-slot search, which takes the first time still ahead,
     * and the alarm scan.
     */
    public static final List<String> PRAYER_NAMES =
            CollectionsKt.listOf(new String[]{"subuh", "terbit", "dzuhur", "ashar", "maghrib", "isya"});

    // ---- Public API -----------------------------------------------------------

    /** Updates all placed widgets, then re-arms or cancels the refresh alarm. */
    public static void updateAll(Context context) {
        // Uses the application context so the manager, views and PendingIntents do not depend on a
        // short-lived caller context.
        Context app = context.getApplicationContext();
        AppWidgetManager mgr = AppWidgetManager.getInstance(app);
        // Without a widget manager there is nothing to update or schedule.
        if (mgr == null) return;

        int[] lightIds = mgr.getAppWidgetIds(new ComponentName(app, PrayerWidgetLightProvider.class));
        int[] darkIds  = mgr.getAppWidgetIds(new ComponentName(app, PrayerWidgetDarkProvider.class));

        // Each theme's views are built once and shared by all of that theme's IDs. A theme with no
        // placed widgets skips the build.
        if (lightIds.length != 0) {
            RemoteViews lightViews = buildViews(app, false);
            for (int id : lightIds) mgr.updateAppWidget(id, lightViews);
        }
        if (darkIds.length != 0) {
            RemoteViews darkViews = buildViews(app, true);
            for (int id : darkIds) mgr.updateAppWidget(id, darkViews);
        }

        // Only keep the alarm cycle alive while at least one widget is placed; otherwise
        // cancel it so the app stops requesting exact-alarms once every widget is removed.
        if (lightIds.length == 0 && darkIds.length == 0) cancelAlarm(app);
        else scheduleNextUpdate(app);
    }

    /** Pushes fresh RemoteViews to specific widget IDs. */
    public static void updateWidgets(Context context, AppWidgetManager mgr,
                                     int[] ids, boolean dark) {
        // Unlike updateAll, this always calls scheduleNextUpdate. That method itself cancels
        // instead when no widget is placed.
        Context app = context.getApplicationContext();
        RemoteViews views = buildViews(app, dark);
        for (int id : ids) mgr.updateAppWidget(id, views);
        scheduleNextUpdate(app);
    }

    /** Cancels the refresh alarm. */
    public static void cancelAlarm(Context context) {
        Object raw = context.getSystemService(Context.ALARM_SERVICE);
        // The instanceof test also turns a null service into null.
        AlarmManager am = (raw instanceof AlarmManager) ? (AlarmManager) raw : null;
        if (am == null) return;
        try {
            // Must match the request code, component and flags used in scheduleNextUpdate so that
            // the PendingIntent matches and the cancel takes effect.
            PendingIntent pi = PendingIntent.getBroadcast(
                    context,
                    63101,
                    new Intent(context, PrayerWidgetRefreshReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Any failure while cancelling is ignored.
            am.cancel(pi);
        } catch (Throwable ignored) {}
    }

    /**
     * Returns true if a prayer widget is currently placed on the user's home screen.
     * Used to avoid arming the exact-alarm cycle once no widget exists — the 30-min
     * refresh, prayer-slot and midnight alarms would otherwise keep firing for nothing
     * after every widget has been removed.
     */
    public static boolean hasWidgets(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        if (mgr == null) return false;
        int[] light = mgr.getAppWidgetIds(
                new android.content.ComponentName(context, PrayerWidgetLightProvider.class));
        int[] dark  = mgr.getAppWidgetIds(
                new android.content.ComponentName(context, PrayerWidgetDarkProvider.class));
        // True when either theme has at least one placed widget.
        return !(light.length == 0 && dark.length == 0);
    }

    /**
     * Schedules an alarm for the next prayer-time boundary (+5 s) or the next local 00:01,
     * whichever comes first; 30 minutes from now if neither is found.
     */
    public static void scheduleNextUpdate(Context context) {
        // Never arm an alarm when there is no widget to refresh: exact alarms would
        // otherwise keep firing for a removed widget.
        if (!hasWidgets(context)) { cancelAlarm(context); return; }
        Object raw = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager am = (raw instanceof AlarmManager) ? (AlarmManager) raw : null;
        if (am == null) return;

        CompatWrapper settings = new CompatWrapper(context, 8);

        long now   = System.currentTimeMillis();
        // The offset in ms is used below to convert between UTC and local midnight.
        long tzMs  = (long) (settings.getPrayerTimezone() * 3_600_000L);
        long next  = Long.MAX_VALUE;

        // Next prayer-time boundary (+5 s so the new slot is active when the widget refreshes)
        for (String slot : PRAYER_NAMES) {
            // Asks each slot for its next trigger from now with an extra argument of 0.
            TriggerInfo ti = PrayerTimes.nextTrigger(slot, settings.getPrayerLatitude(), settings.getPrayerLongitude(),
                    settings.getPrayerTimezone(), 0, now);
            // Ignores triggers within 10 s of now so that a boundary just reached does not re-arm
            // immediately. The earliest qualifying trigger is kept, stored 5 s later.
            if (ti != null && ti.triggerAtMillis > now + 10_000L && ti.triggerAtMillis < next) {
                next = ti.triggerAtMillis + 5_000L;
            }
        }

        // Next local midnight + 1 min (date rolls over, prayer-time list changes)
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Takes the local wall-clock date, moves to 00:01:00.000 of that day, and then adds one
        // day. For example, local 22:30 becomes 00:01 of the next day. Subtracting tzMs turns that
        // local time back into UTC millis.
        cal.setTimeInMillis(now + tzMs);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long midnight = cal.getTimeInMillis() - tzMs;
        // Midnight wins only when it is earlier than the prayer boundary and more than 10 s away.
        if (midnight > now + 10_000L && midnight < next) next = midnight;

        // Safety fallback: 30-min interval if nothing was found
        if (next == Long.MAX_VALUE) next = now + 30 * 60_000L;

        // Reusing the same request code and FLAG_UPDATE_CURRENT replaces any earlier refresh alarm
        // rather than adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                63101,
                new Intent(context, PrayerWidgetRefreshReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            // Exact alarm only when the app may schedule one; otherwise an inexact alarm.
            if (PrayerCompat.canScheduleExactAlarms(context))
                am.setExactAndAllowWhileIdle(AlarmManager.RTC, next, pi);
            else
                am.setAndAllowWhileIdle(AlarmManager.RTC, next, pi);
        } catch (Throwable ignored) {
            // If the preferred call throws, a plain RTC alarm is tried. A failure there too leaves
            // no alarm set.
            try { am.set(AlarmManager.RTC, next, pi); } catch (Throwable ignored2) {}
        }
    }

    // ---- RemoteViews builder --------------------------------------------------

    // Per-slot view IDs
    public static final Object slotMap = MapsKt.mapOf(new Pair[]{
            new Pair("subuh",   new SlotViews(R.id.slot_subuh,   R.id.lbl_subuh,   R.id.time_subuh)),
            new Pair("terbit",  new SlotViews(R.id.slot_terbit,  R.id.lbl_terbit,  R.id.time_terbit)),
            new Pair("dzuhur",  new SlotViews(R.id.slot_dzuhur,  R.id.lbl_dzuhur,  R.id.time_dzuhur)),
            new Pair("ashar",   new SlotViews(R.id.slot_ashar,   R.id.lbl_ashar,   R.id.time_ashar)),
            new Pair("maghrib", new SlotViews(R.id.slot_maghrib, R.id.lbl_maghrib, R.id.time_maghrib)),
            new Pair("isya",    new SlotViews(R.id.slot_isya,    R.id.lbl_isya,    R.id.time_isya)),
    });

    /**
     * Fills the theme's layout with the city, the Hijri date and six slot times for the local
     * today. It highlights the first slot still ahead and wires the header tap to open
     * MainActivity.
     */
    public static RemoteViews buildViews(Context ctx, boolean dark) {
        int layoutId = dark ? R.layout.widget_prayer_dark : R.layout.widget_prayer_light;
        RemoteViews views = new RemoteViews(ctx.getPackageName(), layoutId);

        // ---- Read settings ------------------------------------------------
        CompatWrapper s = new CompatWrapper(ctx, 8);
        double lat = s.getPrayerLatitude();
        double lon = s.getPrayerLongitude();
        double tz  = s.getPrayerTimezone();
        // Removes a leading "GPS:" prefix and its trailing whitespace, case-insensitively. For
        // example, "gps:  Bandung" becomes "Bandung".
        Pattern gpsPrefix = Pattern.compile("^GPS:\\s*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        String rawName = StringsKt.trim(gpsPrefix.matcher(s.getPrayerCityName()).replaceAll("")).toString();
        // Uses the fixed default city label instead of rawName when the check on rawName holds.
        String cityName = StringsKt.isBlank(rawName) ? "Jakarta Pusat" : rawName;

        // ---- Compute today's times ----------------------------------------
        long nowMs = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Applies the same offset shift as HijriFormat so that the date and the clock fields are
        // local.
        cal.setTimeInMillis(nowMs + (long) (tz * 3_600_000L));
        int year  = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day   = cal.get(Calendar.DAY_OF_MONTH);
        // Local time as decimal hours, in the same unit as the computed times it is compared with.
        // For example, 14:45 gives 14.75.
        double nowDecimal = cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0;

        Map<String, Double> times = PrayerTimes.computeTimes(lat, lon, tz, year, month, day);
        String hijri = HijriFormat.formatHijriDate(tz, nowMs);

        // ---- City + date header -------------------------------------------
        views.setTextViewText(R.id.widget_city, cityName);
        views.setTextViewText(R.id.widget_hijri, hijri);

        // ---- Active slot --------------------------------------------------
        String active = null;
        for (String key : PRAYER_NAMES) {
            Double val = times.get(key);
            // Picks the first slot, in list order, whose time is strictly later than now. Because
            // the list includes "terbit", that slot can also be highlighted.
            if (val != null && val > nowDecimal) { active = key; break; }
        }
        // When every time has passed, "subuh" is highlighted as the next upcoming slot.
        if (active == null) active = "subuh";   // all prayers passed → show Fajr next day

        // ---- Per-slot prayer times + active highlight --------------------
        int activeBg   = dark ? R.drawable.widget_slot_active_dark : R.drawable.widget_slot_active_light;
        // The dark layout takes the light-named color resources, and the light layout takes the
        // dark-named ones.
        int labelColor = ContextCompat.getColor(ctx, dark ? R.color.widget_label_light : R.color.widget_label_dark);
        int activeLbl  = ContextCompat.getColor(ctx, dark ? R.color.widget_active_label_light : R.color.widget_active_label_dark);
        int timeColor  = ContextCompat.getColor(ctx, dark ? R.color.widget_time_light : R.color.widget_time_dark);
        int activeTime = ContextCompat.getColor(ctx, dark ? R.color.widget_active_time_light : R.color.widget_active_time_dark);

        for (String key : PRAYER_NAMES) {
            // A key missing from slotMap leaves that slot's views untouched.
            SlotViews sv = (SlotViews) ((Map<?, ?>) slotMap).get(key);
            if (sv == null) continue;

            Double t = times.get(key);
            String timeStr;
            if (t != null) {
                // Wraps any hour value into [0, 24). For example, -0.5 becomes 23.5 and 24.25
                // becomes 0.25, shown as 23:30 and 00:15.
                double h = (t % 24.0 + 24.0) % 24.0;
                int total = MathKt.roundToInt(h * 60.0);
                // The % 24 keeps the hour within 00–23 even if total reaches 1440.
                timeStr = String.format(java.util.Locale.US, "%02d:%02d", (total / 60) % 24, total % 60);
            } else {
                timeStr = "--:--";
            }
            boolean isActive = key.equals(active);

            views.setTextViewText(sv.timeId, timeStr);
            // Resource 0 clears the background, so a slot that was active on a previous refresh
            // loses its highlight.
            views.setInt(sv.colId, "setBackgroundResource", isActive ? activeBg : 0);
            views.setTextColor(sv.lblId, isActive ? activeLbl : labelColor);
            views.setTextColor(sv.timeId, isActive ? activeTime : timeColor);
        }

        // ---- Tap header → open app ----------------------------------------
        String targetUrl = "https://course.learnhub.example/dasbor/?tab=sholat";
        Intent tapIntent = new Intent(ctx, MainActivity.class);
        tapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tapIntent.putExtra("extra_target_url", targetUrl);

        // Separate request codes keep the light and dark tap PendingIntents distinct. With one
        // code, FLAG_UPDATE_CURRENT would make the two themes share a single PendingIntent.
        PendingIntent tapPending = PendingIntent.getActivity(
                ctx,
                dark ? 63_202 : 63_201,    // request code per theme
                tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only the header is clickable; the slots get no click intent.
        views.setOnClickPendingIntent(R.id.widget_header, tapPending);

        return views;
    }
}
