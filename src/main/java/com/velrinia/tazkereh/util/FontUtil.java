package com.velrinia.tazkereh.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text font (regular and light), loaded once from the assets.
 */
public class FontUtil {

    private static final String PATH_REGULAR = "font1.TTF";
    private static final String PATH_LIGHT = "font_light.TTF";
    private static FontUtil instance;
    private final Typeface regular;
    private final Typeface light;

    private FontUtil(Context context) {
        regular = Typeface.createFromAsset(context.getAssets(), PATH_REGULAR);
        light = Typeface.createFromAsset(context.getAssets(), PATH_LIGHT);
    }

    public static synchronized FontUtil getInstance(Context context) {
        if (instance == null) instance = new FontUtil(context);
        return instance;
    }

    public Typeface getRegularFont() {
        return regular;
    }

    public Typeface getRegularFontLight() {
        return light;
    }

    /** Asset path of the regular font, for Typeface.createFromAsset. */
    public String getPathRegularFont() {
        return PATH_REGULAR;
    }
}
