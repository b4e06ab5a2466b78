// Stand-in for the belrotro map SDK's map options: the zoom range the camera keeps to.
package org.belrotro.ui;

import org.belrotro.core.Range;

public class Options {
    private Range zoomRange = new Range(0, 24);

    public void setZoomRange(Range range) {
        zoomRange = range;
    }

    float clampZoom(float zoom) {
        return Math.max(zoomRange.getMin(), Math.min(zoomRange.getMax(), zoom));
    }
}
