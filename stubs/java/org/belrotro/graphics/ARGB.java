// Stand-in for the belrotro map SDK's ARGB colour (channels 0-255).
package org.belrotro.graphics;

public class ARGB {
    private final int color;

    public ARGB(short a, short r, short g, short b) {
        color = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }

    /** As an Android colour int. */
    public int toInt() {
        return color;
    }
}
