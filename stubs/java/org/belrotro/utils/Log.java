// Stand-in for the belrotro map SDK's Log.
package org.belrotro.utils;

public final class Log {
    private static final String TAG = "belrotro";

    private Log() {
    }

    public static void error(String message) {
        android.util.Log.e(TAG, message);
    }
}
