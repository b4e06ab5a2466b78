// Stand-in for the showcase library's GuideView: a dimmed overlay over the activity that leaves the
// target view uncovered, with a title, a message and a button; a tap (anywhere, or on the target,
// as set) or the button closes it and tells the listener.
package com.happyfresh.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.happyfresh.showcase.config.DismissType;

public class GuideView extends FrameLayout {
    private final GuideBuilder<?> settings;
    private final LinearLayout box;
    private final Paint dim = new Paint();
    private final RectF targetRect = new RectF();

    GuideView(GuideBuilder<?> b) {
        super(b.context);
        settings = b;
        setWillNotDraw(false);
        setClickable(true);
        dim.setColor(Color.argb(170, 0, 0, 0));

        box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        if (b.title != null) box.addView(text(b.title, b.titleGravity, b.paddingTitle, b.titleTypeface, 18));
        if (b.contentText != null) box.addView(text(b.contentText, b.contentGravity, b.paddingMessage, b.contentTypeface, 14));
        if (b.buttonText != null) {
            TextView button = text(b.buttonText, Gravity.CENTER, b.paddingButton, b.contentTypeface, 16);
            button.setOnClickListener(v -> dismiss());
            box.addView(button);
        }
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(margin, 0, margin, 0);
        addView(box, lp);
    }

    private TextView text(String s, int gravity, int[] padding, Typeface typeface, int sp) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setGravity(gravity);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        t.setPadding(padding[0], padding[1], padding[2], padding[3]);
        if (typeface != null) t.setTypeface(typeface);
        return t;
    }

    public void show() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        ViewGroup root = (ViewGroup) ((Activity) c).getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (settings.listener != null) settings.listener.onDismiss(settings.targetView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        targetRect.setEmpty();
        View target = settings.targetView;
        if (target != null && target.isAttachedToWindow()) {
            int[] me = new int[2], at = new int[2];
            getLocationInWindow(me);
            target.getLocationInWindow(at);
            float x = at[0] - me[0], y = at[1] - me[1];
            targetRect.set(x, y, x + target.getWidth(), y + target.getHeight());
        }
        // the message goes below the target when the target is in the upper half, else above it
        int boxTop = targetRect.centerY() < getHeight() / 2f
                ? (int) targetRect.bottom : (int) targetRect.top - box.getHeight();
        box.offsetTopAndBottom(Math.max(0, Math.min(boxTop, getHeight() - box.getHeight())) - box.getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty()) path.addRect(targetRect, Path.Direction.CW);
        canvas.drawPath(path, dim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && (settings.dismissType == DismissType.anywhere || targetRect.contains(event.getX(), event.getY()))) {
            dismiss();
        }
        return true;
    }

    public static class Builder extends GuideBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
