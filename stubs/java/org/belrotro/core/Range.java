// Stand-in for the belrotro map SDK's Range: a closed interval, e.g. the allowed zoom levels.
package org.belrotro.core;

public class Range {
    private final float min;
    private final float max;

    public Range(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
