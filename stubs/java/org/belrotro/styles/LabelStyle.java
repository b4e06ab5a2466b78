// Stand-in for the belrotro map SDK's LabelStyle: font size (sp) and background colour of a label.
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;

public class LabelStyle {
    private final float fontSize;
    private final ARGB backgroundColor;

    LabelStyle(float fontSize, ARGB backgroundColor) {
        this.fontSize = fontSize;
        this.backgroundColor = backgroundColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public ARGB getBackgroundColor() {
        return backgroundColor;
    }
}
