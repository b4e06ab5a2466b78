// Stand-in for the belrotro map SDK's MapView: a plain view keeping the map's layers and camera
// (focal point, zoom within the zoom range, bearing). It draws markers and labels on a plain
// ground in Web Mercator, pans on drag, and hands a tap on a marker to its layer's listener.
package org.belrotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.belrotro.core.LngLat;
import org.belrotro.layers.Layer;
import org.belrotro.layers.Layers;
import org.belrotro.layers.VectorElementEventListener;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.vectorelements.Label;
import org.belrotro.vectorelements.Marker;
import org.belrotro.vectorelements.VectorElement;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final float TILE_DP = 256;
    private static final float HIT_DP = 12;

    private final Layers layers = new Layers(this);
    private final Options options = new Options();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private final int touchSlop;
    private LngLat focal = new LngLat(0, 0);
    private float zoom;
    private float bearing;
    private MapEventListener mapEventListener;
    private boolean movePosted;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Layers getLayers() {
        return layers;
    }

    public Options getOptions() {
        return options;
    }

    /** Moves the camera at once; the duration (seconds) of the real animation is not played. */
    public void setFocalPointPosition(LngLat pos, float durationSeconds) {
        focal = pos;
        moved();
    }

    public LngLat getFocalPointPosition() {
        return focal;
    }

    public void setZoom(float zoom, float durationSeconds) {
        this.zoom = options.clampZoom(zoom);
        moved();
    }

    public float getZoom() {
        return zoom;
    }

    public void setBearing(float bearing, float durationSeconds) {
        this.bearing = ((bearing % 360) + 360) % 360;
        moved();
    }

    public float getBearing() {
        return bearing;
    }

    public void setMapEventListener(MapEventListener listener) {
        mapEventListener = listener;
    }

    // camera changes within one main-thread turn give one onMapMoved, as one rendered frame would
    private void moved() {
        postInvalidate();
        if (movePosted) return;
        movePosted = true;
        main.post(() -> {
            movePosted = false;
            if (mapEventListener != null) mapEventListener.onMapMoved();
        });
    }

    private double worldSize() {
        return TILE_DP * density * Math.pow(2, zoom);
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double phi = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private float[] toScreen(LngLat pos) {
        double w = worldSize();
        double dx = (mercatorX(pos.getX()) - mercatorX(focal.getX())) * w;
        double dy = (mercatorY(pos.getY()) - mercatorY(focal.getY())) * w;
        double a = Math.toRadians(bearing);
        return new float[]{
                (float) (getWidth() / 2.0 + dx * Math.cos(a) - dy * Math.sin(a)),
                (float) (getHeight() / 2.0 + dx * Math.sin(a) + dy * Math.cos(a))};
    }

    private LngLat fromScreen(float x, float y) {
        double w = worldSize();
        double a = Math.toRadians(bearing);
        double sx = x - getWidth() / 2.0, sy = y - getHeight() / 2.0;
        double mx = mercatorX(focal.getX()) + (sx * Math.cos(a) + sy * Math.sin(a)) / w;
        double my = mercatorY(focal.getY()) + (-sx * Math.sin(a) + sy * Math.cos(a)) / w;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LngLat(mx * 360 - 180, lat);
    }

    private boolean clickAt(float x, float y) {
        List<Layer> all = layers.getAll();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!(all.get(i) instanceof VectorElementLayer)) continue;
            VectorElementLayer layer = (VectorElementLayer) all.get(i);
            VectorElementEventListener listener = layer.getVectorElementEventListener();
            if (listener == null) continue;
            VectorElement nearest = null;
            double best = Double.MAX_VALUE;
            for (VectorElement e : layer.getAll()) {
                float[] s = toScreen(e.getPos());
                double d = Math.hypot(s[0] - x, s[1] - y);
                if (d <= hitRadius(e) && d < best) {
                    best = d;
                    nearest = e;
                }
            }
            if (nearest != null && listener.onVectorElementClicked(new ElementClickData(ClickType.CLICK_TYPE_SINGLE, nearest))) {
                return true;
            }
        }
        return false;
    }

    private float hitRadius(VectorElement e) {
        float dp = e instanceof Marker ? Math.max(HIT_DP, ((Marker) e).getStyle().getSize() / 2) : HIT_DP;
        return dp * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) dragging = true;
                if (dragging) {
                    focal = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                    lastX = x;
                    lastY = y;
                    moved();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    clickAt(x, y);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 232, 223));
        List<RectF> drawn = new ArrayList<>();
        for (Layer layer : layers.getAll()) {
            if (!(layer instanceof VectorElementLayer)) continue;
            for (VectorElement e : ((VectorElementLayer) layer).getAll()) {
                float[] s = toScreen(e.getPos());
                if (e instanceof Marker) drawMarker(canvas, (Marker) e, s, drawn);
                else if (e instanceof Label) drawLabel(canvas, (Label) e, s);
            }
        }
    }

    private void drawMarker(Canvas canvas, Marker m, float[] s, List<RectF> drawn) {
        if (m.getStyle().getBitmap() == null || m.getStyle().getBitmap().toAndroidBitmap() == null) return;
        android.graphics.Bitmap b = m.getStyle().getBitmap().toAndroidBitmap();
        float w = m.getStyle().getSize() * density;
        float h = w * b.getHeight() / Math.max(1, b.getWidth());
        RectF r = new RectF(s[0] - w / 2, s[1] - h / 2, s[0] + w / 2, s[1] + h / 2);
        if (m.getStyle().isHideIfOverlapped()) {
            for (RectF o : drawn) if (RectF.intersects(o, r)) return;
        }
        drawn.add(r);
        canvas.drawBitmap(b, null, r, paint);
    }

    private void drawLabel(Canvas canvas, Label l, float[] s) {
        if (l.getText() == null) return;
        paint.setTextSize(l.getStyle().getFontSize() * getResources().getDisplayMetrics().scaledDensity);
        float w = paint.measureText(l.getText()), h = paint.getTextSize(), pad = 2 * density;
        paint.setColor(l.getStyle().getBackgroundColor().toInt());
        canvas.drawRect(s[0] - w / 2 - pad, s[1] - h / 2 - pad, s[0] + w / 2 + pad, s[1] + h / 2 + pad, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(l.getText(), s[0] - w / 2, s[1] + h / 3, paint);
    }
}
