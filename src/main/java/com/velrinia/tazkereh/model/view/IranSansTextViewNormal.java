/*
 * A text view that sets a light regular typeface from FontUtil.getInstance(context) in each
 * constructor, so the font applies whether the view is built in code or inflated from layout XML
 * with or without a default style.
 */
package com.velrinia.tazkereh.model.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrinia.tazkereh.util.FontUtil;

public class IranSansTextViewNormal  extends AppCompatTextView {
    public IranSansTextViewNormal(Context context) {
        super(context);
        // Runs after super returns, so this typeface replaces any font that the XML attributes
        // set.
        setTypeface(FontUtil.getInstance(context).getRegularFontLight());
    }

    public IranSansTextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtil.getInstance(context).getRegularFontLight());

    }

    public IranSansTextViewNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontUtil.getInstance(context).getRegularFontLight());

    }
}
