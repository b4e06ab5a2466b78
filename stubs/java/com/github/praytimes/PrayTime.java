// Stand-in for the praytimes library's PrayTime: the times of day the calculator gives.
package com.github.praytimes;

public enum PrayTime {
    FAJR, SUNRISE, DHUHR, ASR, SUNSET, MAGHRIB, ISHA, MIDNIGHT
}
