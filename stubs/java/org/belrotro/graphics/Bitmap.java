// Stand-in for the belrotro map SDK's Bitmap: an image a marker draws, held as an Android bitmap.
package org.belrotro.graphics;

public class Bitmap {
    private final android.graphics.Bitmap bitmap;

    public Bitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public android.graphics.Bitmap toAndroidBitmap() {
        return bitmap;
    }
}
