package com.velrinia.tazkereh.model;

import android.content.Context;

/**
 * util.GpsTracker with the coordinates as text, as the prayer-times screen stores them.
 */
public class GpsTracker {

    private final com.velrinia.tazkereh.util.GpsTracker tracker;

    public GpsTracker(Context context) {
        tracker = new com.velrinia.tazkereh.util.GpsTracker(context);
    }

    public boolean canGetLocation() {
        return tracker.canGetLocation();
    }

    public String getLatitude() {
        return String.valueOf(tracker.getLatitude());
    }

    public String getLongitude() {
        return String.valueOf(tracker.getLongitude());
    }
}
