/*
 * Holds a reference to FontUtil's regular Typeface, taken on the first synchronized getInstance
 * call, so both classes hand out the same font object; later contexts are ignored.
 */
package com.velrinia.tazkereh.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The font for numbers (counts, codes, amounts): FontUtil's regular font.
 */
public class FontUtilNumber {

    private static FontUtilNumber instance;
    private final Typeface regular;

    private FontUtilNumber(Context context) {
        regular = FontUtil.getInstance(context).getRegularFont();
    }

    public static synchronized FontUtilNumber getInstance(Context context) {
        if (instance == null) instance = new FontUtilNumber(context);
        return instance;
    }

    public Typeface getRegularFont() {
        return regular;
    }
}
