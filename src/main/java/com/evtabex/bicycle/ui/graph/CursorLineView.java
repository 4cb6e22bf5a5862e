/*
 * Draws a full-height vertical cursor line over the graph and turns a touch into a selected track
 * position. The touch x is converted to a time or a distance through the path view's xScale. The
 * path view's points are then searched, and the result is written into the shared GraphController
 * fields currentTime, currentDistance, selectedPoint and lastPoint. After that the detail popup
 * and the path view are redrawn. Nothing is drawn until the first accepted touch sets touchX.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;

/**
 * 交互线的绘制类.
 */
final class CursorLineView extends View {
    /**
     * 宿主.
     */
    final GraphController host;

    /**
     * Horizontal pixel of the cursor line; -1, the value set in the constructor, means no line is
     * drawn.
     */
    public float touchX;

    private Paint linePaint;

    private int widthPx;

    private int heightPx;

    public CursorLineView(GraphController gc, Context context) {
        super(context);
        touchX = -1f;
        host = gc;
        linePaint = new Paint();
        linePaint.setColor(gc.context.getResources().getColor(R.color.VerticalLine));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3.0f);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Compared exactly with the -1 sentinel.
        if (touchX != -1f) {
            Path path = new Path();
            path.moveTo(touchX, 0);
            path.lineTo(touchX, getHeight()); // 设置线条高度
            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    protected final void onMeasure(int wMs, int hMs) {
        super.onMeasure(wMs, hMs);
        // 取得屏幕宽度.
        widthPx = host.resources.getDisplayMetrics().widthPixels;
        // The size ignores the measure specs: full display width by the host's graphHeight, the
        // same as GraphPathView, so both layers line up.
        heightPx = host.graphHeight;
        setMeasuredDimension(widthPx, heightPx);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only with at least two points and an overlay controller; otherwise
        // false is returned and the event goes on to other views.
        if (host.pathView.points != null && host.pathView.points.size() > 1 && host.pathView.controller != null) {
            touchX = event.getX();

            if (host.pathView.hasTime()) {
                // Dividing x by xScale gives back a value on the graph's axis; with xScale 0.0002
                // px per ms, x 360 maps to 1,800,000 ms.
                host.currentTime = (event.getX() / host.pathView.xScale);
            }
            if (host.pathView.hasDistance()) {
                host.currentDistance = (event.getX() / host.pathView.xScale);
            }

            host.selectedPoint = null;
            host.lastPoint = (TrackPoint) host.pathView.points.get(0);
            TrackPoint gi = null;
            // 找出离触摸位置最近的点.
            for (int i = 0; i < host.pathView.points.size(); ++i) {
                // Walks the points in order and breaks at the first point past the cursor whose
                // predecessor is nearer. For times 0, 1000 and 2000 with the cursor at 1200, it
                // stops at i 2 with lastPoint on the 1000 point and selectedPoint on the 2000
                // point.
                host.selectedPoint = (TrackPoint) host.pathView.points.get(i);
                gi = host.selectedPoint;
                if (host.pathView.hasTime()) {
                    if (host.selectedPoint.getTime() > host.currentTime && i > 0
                            && host.currentTime - host.lastPoint.getTime() < host.selectedPoint.getTime()
                                    - host.currentTime) {
                        gi = host.lastPoint;
                        break;
                    }
                } else if (host.selectedPoint.getDistanceKm() > host.currentDistance && i > 0
                        && host.currentDistance - host.lastPoint.getDistanceKm() < host.selectedPoint.getDistanceKm()
                                - host.currentDistance) {
                    gi = host.lastPoint;
                    break;
                }
                // Updated after the checks, so during each pass lastPoint still holds the previous
                // point.
                host.lastPoint = (TrackPoint) host.pathView.points.get(i);
            }
            host.pathView.controller.reset();

            // The marker flag passed to showDetail is 1 only when gi and lastPoint differ in time,
            // or in distance on the distance axis.
            boolean drawMarker = false;
            if (host.pathView.hasTime()) {
                if (gi.getTime() != host.lastPoint.getTime()) {
                    drawMarker = true;
                }
            } else {
                if (gi.getDistanceKm() != host.lastPoint.getDistanceKm()) {
                    drawMarker = true;
                }
            }
            // -1 drops any segment selection, since SegmentTouchListener stores a segment index
            // here.
            host.detailPopup.selectedIndex = -1;
            host.showDetail(host.selectedPoint, host.lastPoint, (drawMarker) ? 1 : 0);
            host.detailLayout.invalidate();
            host.pathView.invalidate();
            return true;
        } else {
            return false;
        }
    }
}
