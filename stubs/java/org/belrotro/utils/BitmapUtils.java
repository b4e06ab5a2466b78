// Stand-in for the belrotro map SDK's BitmapUtils.
package org.belrotro.utils;

import org.belrotro.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) {
        return new Bitmap(bitmap);
    }
}
