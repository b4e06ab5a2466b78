// Stand-in for ViewAnimator (com.github.florent37.viewanimator): chains property animations over
// one or more views and plays them together with android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private View view;
    private long duration = 300;
    private int repeatCount;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator andAnimate(View view) {
        this.view = view;
        return this;
    }

    public ViewAnimator translationX(float... x) {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x));
        return this;
    }

    public ViewAnimator alpha(float... alpha) {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, alpha));
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        List<Animator> all = new ArrayList<>();
        for (ObjectAnimator a : animators) {
            a.setDuration(duration);
            a.setRepeatCount(repeatCount);
            a.setRepeatMode(ValueAnimator.RESTART);
            all.add(a);
        }
        set.playTogether(all);
        set.start();
        return this;
    }
}
