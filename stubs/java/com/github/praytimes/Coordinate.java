// Stand-in for the praytimes library's Coordinate: latitude, longitude (degrees) and elevation (metres).
package com.github.praytimes;

public class Coordinate {
    private final double latitude;
    private final double longitude;
    final double elevation;

    public Coordinate(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    public Coordinate(double latitude, double longitude, double elevation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
