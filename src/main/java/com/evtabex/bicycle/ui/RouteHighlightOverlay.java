/*
 * Baidu route overlay that keeps the tapped route item and the sizes of an info bubble above it. A
 * tap on an item stores it in mark. A following map tap then computes the bubble's screen
 * rectangle from the tap point. A touch inside the bubble's left area clears mark. Paints, sizes
 * and the detail icon are built once in the constructor from density-scaled dip values.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public final class RouteHighlightOverlay extends RouteOverlay {
    /**
     * Button width and height in pixels, 47 dip after density scaling.
     */
    private int buttonSize;
    private Context context;
    private Paint fillPaint;
    private Paint htmlPaint;
    private Bitmap imgDetails;
    private Paint linePaint;
    private MapView mapView;
    /**
     * Item picked by the last item tap; null means no bubble is active.
     */
    private OverlayItem mark = null;
    private Projection projection;
    private boolean showLabels = false;
    private boolean showMarkers = false;
    private int strokeWidth;
    private Paint textPaint;
    /**
     * Touch position that the bubble hit tests compare against.
     */
    private Point touchPoint;
    /**
     * Bubble body width in pixels, 197 dip after scaling.
     */
    private int xBubble;

    public RouteHighlightOverlay(Activity activity, MapView mapView, boolean showMarkers, boolean showLabels) {
        super(activity, mapView);
        this.context = activity;
        this.mapView = mapView;
        this.showMarkers = showMarkers;
        this.showLabels = showLabels;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayFill));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.linePaint = new Paint();
        this.linePaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayLine));
        // Stroke width is 2 dip but never below 2 px. With a dip unit of 0.75 the product is 1.5,
        // which casts to 1 and is clamped to 2.
        this.strokeWidth = (int) (2.0f * GraphUiHelper.getDipUnit(this.context));
        if (this.strokeWidth < 2) {
            this.strokeWidth = 2;
        }
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth((float) this.strokeWidth);
        this.htmlPaint = new Paint();
        this.htmlPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayHtml));
        this.htmlPaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.buttonSize = (int) (47.0f * GraphUiHelper.getDipUnit(this.context));
        this.xBubble = (int) (197.0f * GraphUiHelper.getDipUnit(this.context));
        this.imgDetails = BitmapFactory.decodeResource(activity.getResources(), R.drawable.show_more);
        this.touchPoint = new Point();
    }

    public final void setShowMarkers(boolean value) {
        this.showMarkers = value;
        size();
    }

    public final void setShowLabels(boolean value) {
        this.showLabels = value;
        size();
    }

    /**
     * Item taps only record the item; the bubble test happens in the map-level onTap below.
     */
    protected final boolean onTap(int index) {
        this.mark = getItem(index);
        return true;
    }

    /**
     * Only while an item is marked does a map tap run the bubble test; every tap is still passed
     * to the parent overlay.
     */
    public final boolean onTap(GeoPoint tapPoint, MapView mapView) {
        if (this.mark != null) {
            Point pixel = new Point();
            this.projection = mapView.getProjection();
            this.projection.toPixels(tapPoint, pixel);
            // The bubble spans the body plus one button and is centred on the tap. With a dip unit
            // of 1, w is 244, so x moves left by 122. y moves up by 47 + 7 + 16 = 70 px, where the
            // last 16 is not scaled.
            int w = this.xBubble + this.buttonSize;
            pixel.x -= w / 2;
            pixel.y = (pixel.y - this.buttonSize) - ((int) (7.0f * GraphUiHelper.getDipUnit(this.context))) - 16;
            if (this.touchPoint.x > (pixel.x + w) - this.buttonSize && this.touchPoint.x < pixel.x + w && this.touchPoint.y > pixel.y) {
                int touchY = this.touchPoint.y;
                int bubbleY = pixel.y;
                int size = this.buttonSize;
            }
            // The touch must fall within the body, left of the button column, and within one
            // button height below the bubble top; then the mark is dropped.
            if (this.touchPoint.x > pixel.x && this.touchPoint.x < (pixel.x + w) - this.buttonSize && this.touchPoint.y > pixel.y && this.touchPoint.y < pixel.y + this.buttonSize) {
                this.mark = null;
            }
        }
        return super.onTap(tapPoint, mapView);
    }

    public final void setData(MKRoute route) {
        super.setData(route);
    }
}
