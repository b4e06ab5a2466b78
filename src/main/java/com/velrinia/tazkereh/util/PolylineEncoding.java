/*
 * Holds only an immutable latitude and longitude pair type; no encoding or decoding happens here.
 */
package com.velrinia.tazkereh.util;

/**
 * Points of an encoded route polyline.
 */
public class PolylineEncoding {

    public static class LatLng {
        public final double lat;
        public final double lng;

        public LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
