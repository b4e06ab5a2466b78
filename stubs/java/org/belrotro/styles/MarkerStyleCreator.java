// Stand-in for the belrotro map SDK's MarkerStyleCreator.
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;

public class MarkerStyleCreator {
    private float size = 20;
    private Bitmap bitmap;
    private boolean hideIfOverlapped = true;

    public void setSize(float size) {
        this.size = size;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Markers are drawn without animation here. */
    public void setAnimationStyle(AnimationStyle animationStyle) {
    }

    public void setHideIfOverlapped(boolean hide) {
        hideIfOverlapped = hide;
    }

    public MarkerStyle buildStyle() {
        return new MarkerStyle(size, bitmap, hideIfOverlapped);
    }
}
