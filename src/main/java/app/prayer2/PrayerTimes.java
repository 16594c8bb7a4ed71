/*
 * Astronomical prayer-time calculator. computeTimes turns a date and position into solar
 * declination and equation of time, then uses hourAngle to turn those into fractional local hours
 * for each named slot. nextTrigger calls it for today and the next two local days to find the
 * first upcoming instant for one slot, and wraps that instant in a TriggerInfo. The slot lists are
 * fixed when the class loads, and isObligatorySlot consults only the five-prayer list.
 */
package app.prayer2;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public abstract class PrayerTimes {
    public static final List<String> OBLIGATORY_SLOTS = CollectionsKt.listOf(new String[]{"subuh", "dzuhur", "ashar", "maghrib", "isya"});
    public static final List<String> ALL_SLOTS;

    static {
        CollectionsKt.listOf(new String[]{"imsak", "dhuha"});
        // Display-order list of the seven selectable slots; computeTimes also produces terbit,
        // which is not in this list.
        ALL_SLOTS = CollectionsKt.listOf(new String[]{"imsak", "subuh", "dhuha", "dzuhur", "ashar", "maghrib", "isya"});
    }

    /**
     * Computes the prayer times of one day as local hours, keyed by slot name.
     * A margin of two minutes (0.0333 h) is added to most times; imsak is ten minutes before subuh.
     */
    public static Map computeTimes(double latitude, double longitude, double timezone, int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year so the day-count
        // formula works. For 2024-03-01 nothing shifts: century is 20, calendarCorrection is 5 +
        // (2 - 20) = -13, yearDays is floor(6740 * 365.25) = 2461785, and days becomes 122 +
        // 2461785 + 1 - 13 - 1524.5 - 2451545 = 8825.5.
        if (month <= 2) {
            year--;
            month += 12;
        }
        double century = Math.floor(year / 100.0);
        double calendarCorrection = Math.floor(century / 4.0) + (2.0 - century);
        year += 4716;
        double yearDays = Math.floor(year * 365.25);
        month++;
        // days since J2000.0
        double days = Math.floor(month * 30.6001) + yearDays + day + calendarCorrection - 1524.5 - 2.451545E06;
        double meanLongitude = 0.98564736 * days + 280.459;
        double meanAnomaly = Math.toRadians((0.98560028 * days + 357.529) % 360.0);
        double correctedLongitude = Math.sin(meanAnomaly) * 1.915 + meanLongitude;
        double eclipticLongitude = Math.toRadians((Math.sin(meanAnomaly * 2.0) * 0.02 + correctedLongitude) % 360.0);
        double obliquity = Math.toRadians(23.439 - days * 3.6e-07);
        double cos = Math.cos(obliquity);
        double degrees = Math.toDegrees(Math.atan2(Math.sin(eclipticLongitude) * cos, Math.cos(eclipticLongitude)));
        double rightAscension = degrees < 0.0 ? degrees + 360.0 : degrees;
        double sin = Math.sin(obliquity);
        double declination = Math.asin(Math.sin(eclipticLongitude) * sin);
        // Mean longitude minus right ascension, both in hours, wrapped into -12..12 so that a
        // 360-degree jump between them does not give a near-24-hour error.
        double equationOfTime = (meanLongitude % 360.0 + 360.0) % 360.0 / 15.0 - rightAscension / 15.0;
        if (equationOfTime > 12.0) {
            equationOfTime -= 24.0;
        }
        if (equationOfTime < -12.0) {
            equationOfTime += 24.0;
        }
        // Local solar noon in hours: 12 plus the zone offset, moved 4 minutes per degree of
        // longitude and corrected by the equation of time.
        double noon = timezone + 12.0 - longitude / 15.0 - equationOfTime;
        double latitudeRadians = Math.toRadians(latitude);
        // Sun altitude at which a shadow equals the object's length plus its noon shadow, where
        // the noon shadow is the tangent of the gap between latitude and declination.
        double asrAltitude = Math.toDegrees(Math.atan(1.0 / (Math.tan(Math.abs(latitudeRadians - declination)) + 1.0)));
        // Morning times subtract the hour angle from noon and evening times add it. Subuh uses 20
        // degrees below the horizon, isya 18 below, terbit and maghrib -0.833 for the disc edge
        // with refraction, and dhuha 4.5 above.
        double subuh = noon - hourAngle(latitudeRadians, declination, -20.0) + 0.03333333333333333;
        // Terbit is the only time moved two minutes earlier, and dhuha gets no margin at all.
        double terbit = noon - hourAngle(latitudeRadians, declination, -0.833) - 0.03333333333333333;
        double dhuha = noon - hourAngle(latitudeRadians, declination, 4.5);
        double ashar = hourAngle(latitudeRadians, declination, asrAltitude) + noon + 0.03333333333333333;
        double maghrib = noon + hourAngle(latitudeRadians, declination, -0.833) + 0.03333333333333333;
        double isya = noon + hourAngle(latitudeRadians, declination, -18.0) + 0.03333333333333333;
        // Values are not wrapped to 0..24, so a timezone far from the longitude can give negatives
        // or values past 24; nextTrigger folds them.
        return MapsKt.mapOf(new Pair[]{
                new Pair("imsak", subuh - 0.16666666666666666),
                new Pair("subuh", subuh),
                new Pair("terbit", terbit),
                new Pair("dhuha", dhuha),
                new Pair("dzuhur", noon + 0.03333333333333333),
                new Pair("ashar", ashar),
                new Pair("maghrib", maghrib),
                new Pair("isya", isya)});
    }

    /** Hour angle (in hours) at which the sun reaches the given altitude. */
    public static final double hourAngle(double latitude, double declination, double altitude) {
        // The altitude equation solved for the hour angle: cos H = (sin alt - sin dec sin lat) /
        // (cos dec cos lat), with latitude and declination in radians and altitude in degrees.
        double sin = Math.sin(Math.toRadians(altitude)) - (Math.sin(declination) * Math.sin(latitude));
        double cos = Math.cos(declination) * Math.cos(latitude);
        // Clamping to -1..1 keeps acos defined where the sun never reaches the altitude, returning
        // 0 or 12 hours instead of NaN. At latitude and declination 0, altitude -0.833 gives
        // acos(-0.01454) = 90.83 degrees, which is 6.06 hours.
        return Math.toDegrees(Math.acos(Math.max(-1.0d, Math.min(1.0d, sin / cos)))) / 15.0d;
    }

    public static boolean isObligatorySlot(String slot) {
        Intrinsics.checkNotNullParameter(slot, "slot");
        return OBLIGATORY_SLOTS.contains(slot);
    }

    /** Finds the next time of the slot, within today and the two following days, that lies more than five seconds ahead. */
    public static TriggerInfo nextTrigger(String slot, double latitude, double longitude, double timezone, int offsetMinutes, long now) {
        Intrinsics.checkNotNullParameter(slot, "slot");
        // Adding the zone offset to now and then reading the fields of a UTC calendar yields the
        // local date without depending on the device's zone.
        long offsetMillis = (long) (timezone * 3600000);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(utc);
        cal.setTimeInMillis(now + offsetMillis);

        for (int dayOffset = 0; dayOffset <= 2; dayOffset++) {
            // Fields 1, 2 and 5 are year, month and day, and fields 11 to 14 clear the time of
            // day, giving local midnight expressed as UTC. add rolls over month and year ends.
            Calendar dayCal = Calendar.getInstance(utc);
            dayCal.set(1, cal.get(1));
            dayCal.set(2, cal.get(2));
            dayCal.set(5, cal.get(5));
            dayCal.set(11, 0);
            dayCal.set(12, 0);
            dayCal.set(13, 0);
            dayCal.set(14, 0);
            dayCal.add(5, dayOffset);

            Map<String, Double> times = computeTimes(latitude, longitude, timezone, dayCal.get(1), dayCal.get(2) + 1, dayCal.get(5));
            Double rawValue = times.get(slot);
            // A slot name absent from the computed map ends the whole search at once with null.
            if (rawValue == null) {
                return null;
            }

            double value = rawValue;
            // Folds any hour value into 0..24 on the same date, so -0.5 becomes 23.5.
            double normalized = ((value % 24.0d) + 24.0d) % 24.0d;
            int totalMinutes = MathKt.roundToInt(normalized * 60.0d);
            // The modulo keeps the hour below 24 if totalMinutes reaches 1440.
            int hour = (totalMinutes / 60) % 24;
            int minute = totalMinutes % 60;
            String display = String.format(Locale.US, "%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute));
            // Subtracting offsetMillis turns the local clock time back into a UTC instant, and the
            // lead minutes make it fire earlier; negative leads count as zero. With timezone 7 and
            // a time of 04:30, triggerAt is midnight-millis + 4.5 h - 7 h, minus the lead.
            long triggerAt = (dayCal.getTimeInMillis() + (hour * 3600000L) + (minute * 60000L)) - offsetMillis - (offsetMinutes >= 0 ? offsetMinutes : 0) * 60000L;
            // The five-second margin skips a time that is now or has just passed and moves on to
            // the next day. After three days without a match, the method returns null.
            if (triggerAt > now + 5000) {
                return new TriggerInfo(slot, triggerAt, display);
            }
        }
        return null;
    }
}
