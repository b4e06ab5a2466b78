// Stand-in for the belrotro map SDK's LabelStyleCreator.
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;

public class LabelStyleCreator {
    private float fontSize = 12;
    private ARGB backgroundColor = new ARGB((short) 0, (short) 0, (short) 0, (short) 0);

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setBackgroundColor(ARGB color) {
        backgroundColor = color;
    }

    public LabelStyle buildStyle() {
        return new LabelStyle(fontSize, backgroundColor);
    }
}
