/*
 * Image view whose measured height always comes from its measured width divided by an aspect
 * ratio. The ratio defaults to 1.5. Changing the ratio through setAspectRatio triggers a new
 * layout pass.
 */
package com.velrinia.tazkereh.model.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {

    private float mAspectRatio = 1.5f; // Contoh default aspect ratio 1.5 (lebar lebih besar dari tinggi)

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }





    /**
     * requestLayout makes the new ratio take effect without waiting for some other change to
     * remeasure the view.
     */
    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // For example, width 300 and ratio 1.5 give height 200. A ratio of 0 makes the quotient
        // infinite, and the int cast turns that into Integer.MAX_VALUE.
        int height = (int) (width / mAspectRatio);
        setMeasuredDimension(width, height);
    }

}
