// Stand-in for CircularSeekBar (com.devadvance.circularseekbar): a ring whose progress (0-max) is
// drawn clockwise from the top and can be dragged around the ring.
package com.devadvance.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularSeekBar extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint done = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only the plain View XML attributes take effect here. The library reads the ring, progress
     * and pointer colours and sizes from its own custom attributes. This constructor always draws
     * a light grey ring with a teal progress arc and thumb, 4 dp wide.
     */
    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.LTGRAY);
        done.setStyle(Paint.Style.STROKE);
        done.setStrokeWidth(stroke);
        done.setColor(Color.rgb(0, 150, 136));
        thumb.setColor(Color.rgb(0, 150, 136));
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) progress = this.max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress (kept within 0-max) and tells the listener, with fromUser false. */
    public void setProgress(int progress) {
        update(progress, false);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void update(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        if (r <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(oval, ring);
        float sweep = 360f * progress / max;
        canvas.drawArc(oval, -90, sweep, false, done);
        double a = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), ring.getStrokeWidth() * 2, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // only a touch near the ring starts a drag
                float d = (float) Math.hypot(dx, dy), r = radius();
                if (Math.abs(d - r) > r / 3) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
        // angle clockwise from the top, 0-360
        double angle = (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360;
        update((int) Math.round(angle / 360 * max), true);
        return true;
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }
}
