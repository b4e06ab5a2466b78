/*
 * Keeps one bold Typeface made from FontUtilNumber's regular font, built lazily on the first
 * synchronized getInstance call; later calls ignore their context.
 */
package com.velrinia.tazkereh.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The bold form of FontUtilNumber's font.
 */
public class FontUtilNumB {

    private static FontUtilNumB instance;
    private final Typeface regular;

    private FontUtilNumB(Context context) {
        regular = Typeface.create(FontUtilNumber.getInstance(context).getRegularFont(), Typeface.BOLD);
    }

    public static synchronized FontUtilNumB getInstance(Context context) {
        if (instance == null) instance = new FontUtilNumB(context);
        return instance;
    }

    public Typeface getRegularFont() {
        return regular;
    }
}
