// Stand-in for the belrotro map SDK's LngLat: a position, longitude in X and latitude in Y.
package org.belrotro.core;

public class LngLat {
    private final double x;
    private final double y;

    public LngLat(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return "LngLat(" + x + ", " + y + ")";
    }
}
