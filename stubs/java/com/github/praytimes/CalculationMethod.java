// Stand-in for the praytimes library's CalculationMethod: the twilight angles of each convention.
package com.github.praytimes;

public enum CalculationMethod {
    // fajr angle, isha angle (or minutes after maghrib), maghrib angle (0 = at sunset), Jafari midnight
    MWL(18, 17, false, 0, false),
    ISNA(15, 15, false, 0, false),
    EGYPT(19.5, 17.5, false, 0, false),
    MAKKAH(18.5, 90, true, 0, false),
    KARACHI(18, 18, false, 0, false),
    TEHRAN(17.7, 14, false, 4.5, true),
    JAFARI(16, 14, false, 4, true);

    final double fajrAngle;
    final double isha;
    final boolean ishaInMinutes;
    final double maghribAngle;
    final boolean jafariMidnight;

    CalculationMethod(double fajrAngle, double isha, boolean ishaInMinutes, double maghribAngle,
                      boolean jafariMidnight) {
        this.fajrAngle = fajrAngle;
        this.isha = isha;
        this.ishaInMinutes = ishaInMinutes;
        this.maghribAngle = maghribAngle;
        this.jafariMidnight = jafariMidnight;
    }
}
