// Stand-in for swipeactionview's SwipeActionView: a frame whose last child follows a horizontal
// drag over the children behind it; a drag past the activation distance calls the listener.
package me.thanel.swipeactionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class SwipeActionView extends FrameLayout {
    private static final long ANIMATION_MS = 200;
    private SwipeGestureListener listener;
    private float activationDistanceRatio = 0.8f;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public SwipeActionView(Context context) {
        this(context, null);
    }

    public SwipeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeGestureListener(SwipeGestureListener listener) {
        this.listener = listener;
    }

    /** Share of the width (0-1) a drag must cover to count as a swipe. */
    public void setActivationDistanceRatio(float ratio) {
        activationDistanceRatio = Math.max(0f, Math.min(1f, ratio));
    }

    /** Slides the swiped view back to its place after startDelay ms. */
    public void animateToOriginalPosition(long startDelay) {
        View v = container();
        if (v == null) return;
        v.animate().translationX(0).setStartDelay(startDelay).setDuration(ANIMATION_MS).start();
    }

    /** Slides the swiped view out towards direction, and back again when animateBack. */
    public void animateInDirection(SwipeDirection direction, boolean animateBack) {
        View v = container();
        if (v == null) return;
        float to = direction == SwipeDirection.Left ? -getWidth() : getWidth();
        ViewPropertyAnimator a = v.animate().translationX(to).setStartDelay(0).setDuration(ANIMATION_MS);
        if (animateBack) a.withEndAction(() -> animateToOriginalPosition(0));
        a.start();
    }

    private View container() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View v = container();
        if (v == null) return false;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) dragging = true;
                // This stub lets the view follow a drag in either direction, while the library
                // lets a direction be swiped only when a background view for that side is present.
                if (dragging) v.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
                boolean back = true;
                if (dragging && Math.abs(dx) > touchSlop && Math.abs(dx) >= activationDistanceRatio * getWidth() && listener != null) {
                    back = dx < 0 ? listener.onSwipedLeft(this) : listener.onSwipedRight(this);
                }
                dragging = false;
                if (back) animateToOriginalPosition(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                animateToOriginalPosition(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
