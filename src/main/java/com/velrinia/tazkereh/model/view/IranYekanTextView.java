/*
 * Text view that replaces its typeface in each constructor with the regular font returned by
 * FontUtilNumber for the given context. The typeface is set after the superclass constructor runs,
 * so it overrides any typeface that the XML attributes or style applied.
 */
package com.velrinia.tazkereh.model.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velrinia.tazkereh.util.FontUtilNumber;

public class IranYekanTextView extends AppCompatTextView
{

    public IranYekanTextView(@NonNull Context context) {
        super(context);
        Typeface typeface = FontUtilNumber.getInstance(context).getRegularFont();
        setTypeface(typeface);
    }

    public IranYekanTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = FontUtilNumber.getInstance(context).getRegularFont();
        setTypeface(typeface);
    }

    public IranYekanTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = FontUtilNumber.getInstance(context).getRegularFont();
        setTypeface(typeface);
    }
}
