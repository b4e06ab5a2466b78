// Stand-in for the praytimes library's CalculationMethod: the twilight angles of the convention the app uses.
package com.github.praytimes;

public enum CalculationMethod {
    // fajr angle, isha angle, maghrib angle (Tehran's Institute of Geophysics)
    TEHRAN(17.7, 14, 4.5);

    final double fajrAngle;
    final double isha;
    final double maghribAngle;

    CalculationMethod(double fajrAngle, double isha, double maghribAngle) {
        this.fajrAngle = fajrAngle;
        this.isha = isha;
        this.maghribAngle = maghribAngle;
    }
}
