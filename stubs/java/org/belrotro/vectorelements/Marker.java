// Stand-in for the belrotro map SDK's Marker: an image at a map position.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.styles.MarkerStyle;

public class Marker extends VectorElement {
    private final MarkerStyle style;

    public Marker(LngLat pos, MarkerStyle style) {
        super(pos);
        this.style = style;
    }

    public MarkerStyle getStyle() {
        return style;
    }
}
