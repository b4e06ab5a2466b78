package com.velrinia.tazkereh.util;

import android.graphics.Typeface;

/**
 * The same span as CustomTypefaceSpan, under the name UpdateUtil uses.
 */
public class CustomTypeface extends CustomTypefaceSpan {

    public CustomTypeface(String family, Typeface type) {
        super(family, type);
    }
}
