// Stand-in for the belrotro map SDK's Label: a text at a map position.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.styles.LabelStyle;

public class Label extends VectorElement {
    private final LabelStyle style;
    private final String text;

    public Label(LngLat pos, LabelStyle style, String text) {
        super(pos);
        this.style = style;
        this.text = text;
    }

    public LabelStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }
}
