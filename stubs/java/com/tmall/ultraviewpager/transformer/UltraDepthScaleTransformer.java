// Stand-in for UltraViewPager's UltraDepthScaleTransformer: pages away from the centre shrink and
// turn away, giving depth.
package com.tmall.ultraviewpager.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_ROTATION = 30f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(p);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setRotationY(-MAX_ROTATION * p);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
    }
}
