// Stand-in for the praytimes library's sunDemo: a view drawing the day's arc, lit up to step/100,
// with the sun at the lit end.
package com.github.praytimes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class sunDemo extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lit = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sun = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int step;

    public sunDemo(Context context) {
        super(context);
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.LTGRAY);
        lit.setStyle(Paint.Style.STROKE);
        lit.setStrokeWidth(stroke);
        lit.setColor(Color.rgb(255, 179, 0));
        sun.setColor(Color.rgb(255, 179, 0));
    }

    /** Lights the arc up to step percent (0-100) and redraws. */
    public void illuminate(int step) {
        this.step = Math.max(0, Math.min(100, step));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = track.getStrokeWidth() * 3;
        float r = Math.min(getWidth() / 2f - pad, getHeight() - 2 * pad);
        if (r <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() - pad;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 180, 180, false, track);
        float sweep = 180f * step / 100;
        canvas.drawArc(oval, 180, sweep, false, lit);
        double a = Math.toRadians(180 + sweep);
        canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), pad, sun);
    }
}
