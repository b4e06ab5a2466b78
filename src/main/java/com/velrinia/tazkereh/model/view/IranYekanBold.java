/*
 * Text view that replaces its typeface in each constructor with the regular font returned by
 * FontUtilNumB for the given context. The typeface is set after the superclass constructor runs,
 * so it overrides any typeface that the XML attributes or style applied.
 */
package com.velrinia.tazkereh.model.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velrinia.tazkereh.util.FontUtilNumB;

public class IranYekanBold extends AppCompatTextView
{

    public IranYekanBold(@NonNull Context context) {
        super(context);
        Typeface typeface = FontUtilNumB.getInstance(context).getRegularFont();
        setTypeface(typeface);
    }

    public IranYekanBold(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = FontUtilNumB.getInstance(context).getRegularFont();
        setTypeface(typeface);
    }

    public IranYekanBold(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = FontUtilNumB.getInstance(context).getRegularFont();
        setTypeface(typeface);
    }
}
