// Stand-in for the belrotro map SDK's MarkerStyle: size (dp) and image of a marker.
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyle {
    private final float size;
    private final Bitmap bitmap;
    private final boolean hideIfOverlapped;

    MarkerStyle(float size, Bitmap bitmap, boolean hideIfOverlapped) {
        this.size = size;
        this.bitmap = bitmap;
        this.hideIfOverlapped = hideIfOverlapped;
    }

    public float getSize() {
        return size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isHideIfOverlapped() {
        return hideIfOverlapped;
    }
}
