/*
 * Saves a prayer location sent from the web page and then brings the native features that depend
 * on it up to date. It cleans the city name and writes coordinates, time zone, city and region to
 * preferences, but only when the coordinates are usable. It then reschedules prayer alarms if they
 * are enabled, and refreshes the prayer widgets whether or not anything was saved.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import id.seltavex.app.MainActivity;
import app.prayer.CompatWrapper;
import app.prayer.PrayerCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.widget.PrayerWidgetUpdater;

import java.util.List;
import java.util.regex.Pattern;

public final class PrayerLocationSaver implements Runnable {
    public final String cityName;
    public final double latitude;
    public final double longitude;
    public final MainActivity activity;
    public final String region;
    public final double timeZone;

    public PrayerLocationSaver(String str, MainActivity mainActivity, double d, double d2, double d3, String str2) {
        this.cityName = str;
        this.activity = mainActivity;
        this.latitude = d;
        this.longitude = d2;
        this.timeZone = d3;
        this.region = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // CASE_INSENSITIVE | UNICODE_CASE
        Pattern pattern = Pattern.compile("^GPS:\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String str = this.cityName;
        Intrinsics.checkNotNullParameter(str, "input");
        // Removes a leading GPS: tag and any whitespace after it, in any letter case; for example
        // "gps:  Bandung " becomes "Bandung " here and "Bandung" after the trim.
        String replaceAll = pattern.matcher(str).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        String obj = StringsKt.trim(replaceAll).toString();
        MainActivity mainActivity = this.activity;
        CompatWrapper compatWrapper = mainActivity.prefs;
        if (compatWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // If stripping left nothing, the raw name is kept; if that is blank as well, the write
        // below stores a fixed default city instead.
        String str2 = !StringsKt.isBlank(obj) ? obj : str;
        String str3 = this.region;
        Intrinsics.checkNotNullParameter(str3, "region");
        double d = this.latitude;
        if (!Double.isNaN(d)) {
            double d2 = this.longitude;
            if (!Double.isNaN(d2)) {
                double d3 = this.timeZone;
                // All three numbers must be non-NaN and the coordinates must fall inside valid
                // ranges; a latitude of 95, say, skips the write entirely while the alarm
                // rescheduling and widget refresh below still run.
                if (!Double.isNaN(d3) && d >= -90.0d && d <= 90.0d && d2 >= -180.0d && d2 <= 180.0d) {
                    ((SharedPreferences) compatWrapper.target).edit().putString("prayer_lat", String.valueOf(d)).putString("prayer_lng", String.valueOf(d2)).putString("prayer_tz", String.valueOf(d3)).putString("prayer_city_name", StringsKt.isBlank(str2) ? "Jakarta Pusat" : str2).putString("prayer_region", str3).apply();
                }
            }
        }
        CompatWrapper compatWrapper2 = mainActivity.prefs;
        if (compatWrapper2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        if (compatWrapper2.isPrayerAlarmEnabled()) {
            Context applicationContext = mainActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            PrayerCompat.reschedulePrayerAlarms(applicationContext);
        }
        List list = PrayerWidgetUpdater.PRAYER_NAMES;
        Context applicationContext2 = mainActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        PrayerWidgetUpdater.updateAll(applicationContext2);
    }
}
