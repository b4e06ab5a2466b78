/*
 * Resizes an image view during measurement so that one side follows from the other through a fixed
 * ratio. The caller sets the ratio and picks which side leads; onMeasure first lets the superclass
 * measure, then replaces one dimension.
 */
package com.velrinia.tazkereh.model.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DynamicHeightImageView extends AppCompatImageView
{
    /**
     * Multiplier used to turn one measured side into the other; at 0, the side it computes is 0.
     */
    private float whRatio = 0;
    /**
     * Must not be null when measurement runs, because onMeasure unboxes it in the if.
     */
    private Boolean landPor = false;

    public DynamicHeightImageView(Context context)
    {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The new ratio is not applied until the view is measured again.
     */
    public void setRatio(float whRatio)
    {
        this.whRatio = whRatio;
    }
    public void setLandPor(Boolean landPor)
    {
        this.landPor = landPor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When true, height follows width: width 400 and ratio 0.75 give height 300. When false,
        // width follows height: height 400 and ratio 0.75 give width 300. The int cast drops any
        // fraction.
        if(landPor)
        {
            int width = getMeasuredWidth();
            int height = (int) (width * whRatio);
            setMeasuredDimension(width, height);
        }
        else
        {
            int height = getMeasuredHeight();
            int width = (int) (height * whRatio);
            setMeasuredDimension(width, height);
        }
    }
}
