/*
 * Converts a UTC instant plus an hour offset into a Hijri date string such as "5 Muharram 1447 H".
 * The instant is first shifted into local time and split into a Gregorian year, month and day. On
 * API 26 and later those fields go through java.time's HijrahDate. If that path is unavailable,
 * throws, or yields an unexpected month, an arithmetic day-count approximation runs instead. Both
 * paths look up names in the shared month table.
 */
package app.core;

import android.os.Build;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Converts a Gregorian date (UTC) to a Hijri date string using Java's built-in HijrahDate
 * (API level 26+) or an arithmetic approximation as a fallback.
 */
public abstract class HijriFormat {

    /**
     * Index 0 is month 1; both paths index with month minus one.
     */
    public static final String[] MONTH_NAMES = {
            "Muharram", "Safar", "Rabiul Awal", "Rabiul Akhir",
            "Jumadil Awal", "Jumadil Akhir", "Rajab", "Syaban",
            "Ramadhan", "Syawal", "Dzulqaidah", "Dzulhijjah",
    };

    /**
     * @param timezoneOffset  hours ahead of UTC (e.g. WIB = 7.0)
     * @param nowTimestampMs  current time as UTC milliseconds (System.currentTimeMillis())
     * @return formatted string, e.g. "5 Muharram 1447 H"
     */
    public static String formatHijriDate(double timezoneOffset, long nowTimestampMs) {
        // Shifts the instant by the offset, e.g. 7.0 hours adds 25,200,000 ms, so that the UTC
        // calendar below reads local wall-clock fields.
        long localMs = nowTimestampMs + (long) (timezoneOffset * 3_600_000L);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(localMs);
        int gYear  = cal.get(Calendar.YEAR);
        int gMonth = cal.get(Calendar.MONTH) + 1; // 1-12
        int gDay   = cal.get(Calendar.DAY_OF_MONTH);

        // Modern path (API 26+): use Java's built-in Islamic Chronology
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Catches any Throwable, including java.time's DateTimeException for dates outside
            // HijrahDate's supported range, so the arithmetic path still answers.
            try {
                java.time.LocalDate localDate = java.time.LocalDate.of(gYear, gMonth, gDay);
                java.time.chrono.HijrahDate hd = java.time.chrono.HijrahDate.from(localDate);
                int hDay   = hd.get(java.time.temporal.ChronoField.DAY_OF_MONTH);
                int hMonth = hd.get(java.time.temporal.ChronoField.MONTH_OF_YEAR);
                int hYear  = hd.get(java.time.temporal.ChronoField.YEAR_OF_ERA);
                // A month outside 1–12 is not returned here; the arithmetic path runs instead.
                if (hMonth >= 1 && hMonth <= 12) {
                    return hDay + " " + MONTH_NAMES[hMonth - 1] + " " + hYear + " H";
                }
            } catch (Throwable ignored) {
                // Fall through to manual algorithm
            }
        }

        // Fallback: arithmetic Hijri approximation (works on all API levels)
        int y = gYear;
        int m = gMonth;
        int d = gDay;
        // January and February count as months 13 and 14 of the previous year. For example,
        // February 2024 becomes m = 14, y = 2023.
        if (m < 3) { m += 12; y -= 1; }
        double a  = Math.floor(y / 100.0);
        // The correction term applies only from year 1583; earlier years get 0.
        double b  = y < 1583 ? 0 : (2 - a + Math.floor(a / 4.0));
        double c  = Math.floor(365.25 * (y + 4716));
        double e  = Math.floor(30.6001 * (m + 1));
        double jd = c + e + d + b - 1524 - 1_948_084;

        // n counts whole 10,631-day blocks, and each block adds 30 years to hY. The remainder r is
        // the day within the current block.
        double n    = Math.floor(jd / 10_631.0);
        double r    = jd - 10_631.0 * n;
        double j    = Math.floor((r - 0.1335) / 354.3666666666667);
        int    hY   = (int) (30 * n + j);
        // r becomes the day offset within Hijri year j of the block.
        r           = r - Math.floor(j * 354.3666666666667 + 0.1335);
        int    hM   = (int) Math.floor((r + 28.5001) / 29.5);
        // A late-year remainder can yield month 13, which is folded into month 12.
        if (hM == 13) hM = 12;
        int    hD   = (int) (r - Math.floor(hM * 29.5001 - 29));

        // Clamps the day to 1–30 and the month index to 0–11, so the array lookup cannot go out of
        // bounds.
        return Math.max(1, Math.min(30, hD)) + " " + MONTH_NAMES[Math.max(0, Math.min(11, hM - 1))] + " " + hY + " H";
    }
}
