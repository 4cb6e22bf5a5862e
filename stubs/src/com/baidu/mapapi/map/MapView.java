// Stand-in for the Baidu SDK class MapView: a plain view group that keeps overlays, centre and zoom,
// projects with Web Mercator, draws its overlays, passes taps to them and lays children out at map points.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private static final double TILE = 256.0;
    private static final double EARTH_METERS = 40075016.686;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private boolean satellite;
    private boolean traffic;
    private float downX, downY;

    private final Projection projection = new Projection() {
        @Override
        public Point toPixels(GeoPoint point, Point out) {
            if (out == null) out = new Point();
            double scale = worldSize();
            GeoPoint c = controller.center;
            out.x = (int) Math.round((mercX(point.getLongitudeE6()) - mercX(c.getLongitudeE6())) * scale) + getWidth() / 2;
            out.y = (int) Math.round((mercY(point.getLatitudeE6()) - mercY(c.getLatitudeE6())) * scale) + getHeight() / 2;
            return out;
        }

        @Override
        public GeoPoint fromPixels(int x, int y) {
            double scale = worldSize();
            GeoPoint c = controller.center;
            double mx = mercX(c.getLongitudeE6()) + (x - getWidth() / 2) / scale;
            double my = mercY(c.getLatitudeE6()) + (y - getHeight() / 2) / scale;
            double lon = mx * 360.0 - 180.0;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
            return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
        }

        @Override
        public float metersToEquatorPixels(float meters) {
            return (float) (meters / EARTH_METERS * worldSize());
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
    }

    static double mercX(int lonE6) {
        return (lonE6 / 1E6 + 180.0) / 360.0;
    }

    static double mercY(int latE6) {
        double lat = Math.max(-85.0, Math.min(85.0, latE6 / 1E6));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    double worldSize() {
        return TILE * Math.pow(2, controller.zoom);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public float getZoomLevel() {
        return controller.zoom;
    }

    public boolean isSatellite() {
        return satellite;
    }

    public void setSatellite(boolean satellite) {
        this.satellite = satellite;
        invalidate();
    }

    public void setTraffic(boolean traffic) {
        this.traffic = traffic;
        invalidate();
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? 0xff55664a : 0xfff2efe9);
        for (Overlay o : new ArrayList<Overlay>(overlays)) {
            if (o != null) o.drawOn(canvas, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            if (dx * dx + dy * dy > 400) {
                // a drag moves the map
                GeoPoint to = projection.fromPixels(getWidth() / 2 - (int) dx, getHeight() / 2 - (int) dy);
                controller.setCenter(to);
                return true;
            }
            GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay o = overlays.get(i);
                if (o != null && o.onTap(p, this)) break;
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            ViewGroup.LayoutParams raw = child.getLayoutParams();
            int x = 0, y = 0, align = LayoutParams.TOP_LEFT;
            if (raw instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) raw;
                align = lp.align;
                if (lp.point != null) {
                    Point p = projection.toPixels(lp.point, null);
                    x = p.x + lp.x;
                    y = p.y + lp.y;
                } else {
                    x = lp.x;
                    y = lp.y;
                }
            }
            if ((align & LayoutParams.CENTER_HORIZONTAL) == LayoutParams.CENTER_HORIZONTAL) x -= w / 2;
            else if ((align & LayoutParams.RIGHT) == LayoutParams.RIGHT) x -= w;
            if ((align & LayoutParams.CENTER_VERTICAL) == LayoutParams.CENTER_VERTICAL) y -= h / 2;
            else if ((align & LayoutParams.BOTTOM) == LayoutParams.BOTTOM) y -= h;
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, LayoutParams.TOP_LEFT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height, null, LayoutParams.TOP_LEFT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Places a child at a map point (or at x, y when point is null), aligned by gravity-like bits. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int LEFT = 0x03;
        public static final int RIGHT = 0x05;
        public static final int TOP = 0x30;
        public static final int BOTTOM = 0x50;
        public static final int CENTER_HORIZONTAL = 0x01;
        public static final int CENTER_VERTICAL = 0x10;
        public static final int CENTER = CENTER_HORIZONTAL | CENTER_VERTICAL;
        public static final int TOP_LEFT = TOP | LEFT;
        public static final int BOTTOM_CENTER = BOTTOM | CENTER_HORIZONTAL;

        public GeoPoint point;
        public int x;
        public int y;
        public int align;

        public LayoutParams(int width, int height, GeoPoint point, int align) {
            super(width, height);
            this.point = point;
            this.align = align;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.align = TOP_LEFT;
        }
    }
}
