package com.velrinia.tazkereh.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Arabic-script font the day's dhikr is shown in (the same one as Quran and dua texts).
 */
public class FontUtilZekr {

    private static FontUtilZekr instance;
    private final Typeface regular;

    private FontUtilZekr(Context context) {
        regular = Typeface.createFromAsset(context.getAssets(), "zar_new.ttf");
    }

    public static synchronized FontUtilZekr getInstance(Context context) {
        if (instance == null) instance = new FontUtilZekr(context);
        return instance;
    }

    public Typeface getRegularFont() {
        return regular;
    }
}
