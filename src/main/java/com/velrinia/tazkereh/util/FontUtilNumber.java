package com.velrinia.tazkereh.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The font for numbers (counts, codes, amounts), loaded once from the assets.
 */
public class FontUtilNumber {

    private static FontUtilNumber instance;
    private final Typeface regular;

    private FontUtilNumber(Context context) {
        regular = Typeface.createFromAsset(context.getAssets(), "font1.TTF");
    }

    public static synchronized FontUtilNumber getInstance(Context context) {
        if (instance == null) instance = new FontUtilNumber(context);
        return instance;
    }

    public Typeface getRegularFont() {
        return regular;
    }
}
