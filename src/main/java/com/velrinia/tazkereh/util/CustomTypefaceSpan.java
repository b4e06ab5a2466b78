package com.velrinia.tazkereh.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in a given Typeface (TypefaceSpan only takes a family name).
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(newType);
    }

    /** Day, month name, year: the numbers in the number font, the name in the text font. */
    public static CharSequence changeTypeface(Context context, String number, String name, String year) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, number, FontUtilNumber.getInstance(context).getRegularFont());
        append(sb, name, FontUtil.getInstance(context).getRegularFont());
        append(sb, year, FontUtilNumber.getInstance(context).getRegularFont());
        return sb;
    }

    /** Month name, then year in the number font. */
    public static CharSequence changeTypefaceShamsi(Context context, String name, String year) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, name, FontUtil.getInstance(context).getRegularFont());
        append(sb, year, FontUtilNumber.getInstance(context).getRegularFont());
        return sb;
    }

    private static void append(SpannableStringBuilder sb, String text, Typeface typeface) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new CustomTypefaceSpan("", typeface), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
