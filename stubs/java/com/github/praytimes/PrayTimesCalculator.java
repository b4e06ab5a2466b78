// Stand-in for the praytimes library's PrayTimesCalculator: prayer times from the sun's position
// (declination and equation of time for the date), twilight angles of the method, Shafi'i asr
// (shadow = object + noon shadow), in the device's time zone for that date.
package com.github.praytimes;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.TimeZone;

public class PrayTimesCalculator {
    private final CalculationMethod method;
    private double lat;
    private double jDate;

    public PrayTimesCalculator(CalculationMethod method) {
        this.method = method;
    }

    public Map<PrayTime, Clock> calculate(Date date, Coordinate coordinate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        double zone = TimeZone.getDefault().getOffset(cal.getTimeInMillis()) / 3600000.0;
        lat = coordinate.getLatitude();
        double lng = coordinate.getLongitude();
        jDate = julian(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)) - lng / (15 * 24);

        double riseSet = 0.833 + 0.0347 * Math.sqrt(Math.max(0, coordinate.elevation));
        // local solar hours; two passes refine the sun's position at each time
        double fajr = 5, sunrise = 6, dhuhr = 12, asr = 13, sunset = 18, maghrib = 18, isha = 18;
        for (int i = 0; i < 2; i++) {
            fajr = sunAngleTime(method.fajrAngle, fajr, true);
            sunrise = sunAngleTime(riseSet, sunrise, true);
            dhuhr = midDay(dhuhr);
            asr = asrTime(asr);
            sunset = sunAngleTime(riseSet, sunset, false);
            maghrib = sunAngleTime(method.maghribAngle, maghrib, false);
            isha = sunAngleTime(method.isha, isha, false);
        }

        // where twilight never reaches the angle (high latitudes), take a share of the night
        double night = fixHour(sunrise - sunset);
        if (Double.isNaN(fajr)) fajr = sunrise - night * method.fajrAngle / 60;
        if (Double.isNaN(maghrib)) maghrib = sunset + night * method.maghribAngle / 60;
        if (Double.isNaN(isha)) isha = maghrib + night * method.isha / 60;

        // Jafari midnight: halfway from sunset to fajr
        double midnight = sunset + fixHour(fajr - sunset) / 2;

        double shift = zone - lng / 15;
        Map<PrayTime, Clock> times = new EnumMap<>(PrayTime.class);
        times.put(PrayTime.FAJR, Clock.fromHours(fajr + shift));
        times.put(PrayTime.SUNRISE, Clock.fromHours(sunrise + shift));
        times.put(PrayTime.DHUHR, Clock.fromHours(dhuhr + shift));
        times.put(PrayTime.ASR, Clock.fromHours(asr + shift));
        times.put(PrayTime.SUNSET, Clock.fromHours(sunset + shift));
        times.put(PrayTime.MAGHRIB, Clock.fromHours(maghrib + shift));
        times.put(PrayTime.ISHA, Clock.fromHours(isha + shift));
        times.put(PrayTime.MIDNIGHT, Clock.fromHours(midnight + shift));
        return times;
    }

    /** Time (hours) when the sun is angle degrees below the horizon; ccw = before noon. */
    private double sunAngleTime(double angle, double time, boolean ccw) {
        double decl = declination(jDate + time / 24);
        double noon = midDay(time);
        double t = Math.toDegrees(Math.acos((-sin(angle) - sin(decl) * sin(lat)) / (cos(decl) * cos(lat)))) / 15;
        return noon + (ccw ? -t : t);
    }

    private double asrTime(double time) {
        double decl = declination(jDate + time / 24);
        double angle = -Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
        return sunAngleTime(angle, time, false);
    }

    private double midDay(double time) {
        return fixHour(12 - equationOfTime(jDate + time / 24));
    }

    private static double[] sun(double jd) {
        double d = jd - 2451545.0;
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * sin(g) + 0.020 * sin(2 * g));
        double e = 23.439 - 0.00000036 * d;
        double ra = fixHour(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15);
        double decl = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        return new double[]{decl, q / 15 - ra};
    }

    private static double declination(double jd) {
        return sun(jd)[0];
    }

    private static double equationOfTime(double jd) {
        double eqt = sun(jd)[1];
        return eqt - 24 * Math.round(eqt / 24);
    }

    private static double julian(int year, int month, int day) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    private static double fixAngle(double a) {
        return a - 360 * Math.floor(a / 360);
    }

    private static double fixHour(double h) {
        return h - 24 * Math.floor(h / 24);
    }
}
