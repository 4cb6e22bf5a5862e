/*
 * Keeps a list of points of interest and mirrors them as markers on a map overlay, with start and
 * end markers on the first and last point. addPoint, addPoints and setPointOfInterest merge points
 * by id, widen the stored E6 bounds and rebuild the overlay items, then refresh the map. onTap
 * works in screen pixels: while a point is selected, a tap on its bubble either fires the
 * PoiTapListener (right square) or clears the selection (rest of the bubble); otherwise the
 * nearest point whose marker box holds the tap becomes selected. selectedId is the state shared
 * between successive taps.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.MapPoint;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RouteManager extends ItemizedOverlay {
    private static String TAG = "MapPointOverlay";

    private int bubbleWidth;
    private Bitmap endIcon;
    private Paint fillPaint;
    private Paint htmlPaint;
    private Paint linePaint;
    private MapView mapView;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;
    private List overlayItems;
    private Bitmap parkingIcon;
    /**
     * Points in insertion order; the first and last entries get the start and end markers when the
     * overlay is rebuilt.
     */
    private List points;
    private Projection projection;
    private int rowHeight;
    /**
     * Id of the point whose bubble is open, or -1 when none is selected; onTap sets and clears it.
     */
    private long selectedId;
    private Bitmap showMoreIcon;
    private Bitmap startIcon;
    private PoiTapListener tapListener;
    private GeoPoint tapPoint;
    private Point tapPixel;
    private Paint textPaint;
    private Paint tpoPaint;
    private Paint transparentPaint;

    private Context context;
    private int strokeWidth;

    public RouteManager(Context context, MapView mapView) {
        // The parking drawable given to the superclass is the marker used by any item that has no
        // marker of its own.
        super(context.getResources().getDrawable(R.drawable.icon_navi_poi_parking), mapView);

        this.context = context;
        this.mapView = mapView;

        this.transparentPaint = new Paint();
        this.transparentPaint.setAlpha(0);

        this.tpoPaint = new Paint();
        this.tpoPaint.setColor(this.context.getResources().getColor(R.color.TpoColor));
        this.tpoPaint.setStyle(Paint.Style.FILL);

        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayFill));
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.linePaint = new Paint();
        this.linePaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayLine));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(strokeWidth);

        this.htmlPaint = new Paint();
        this.htmlPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayHtml));
        this.htmlPaint.setStyle(Paint.Style.STROKE);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Bubble sizes are given in dip and turned into pixels, so with a dip unit of 2.0 a row is
        // 94 px high and the bubble body 394 px wide.
        this.rowHeight = (int)(47.0F * GraphUiHelper.getDipUnit(this.context));
        this.bubbleWidth = (int)(197.0F * GraphUiHelper.getDipUnit(this.context));

        this.strokeWidth = (int)(2.0F * GraphUiHelper.getDipUnit(this.context));

        // Keeps the route line at least 2 px wide on low density screens, where 2 dip can round
        // down to 1 or 0; the width set here replaces the earlier setStrokeWidth call.
        if (this.strokeWidth < 2)
          this.strokeWidth = 2;
        this.linePaint.setStrokeWidth(this.strokeWidth);

        this.parkingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_navi_poi_parking);

        this.endIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.nav_route_result_end_point);

        this.startIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.nav_route_result_start_point);

        this.showMoreIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.show_more);

        this.tapPixel = new Point();
        // Bounds start inverted at the E6 extremes (±180° longitude, ±90° latitude) so the first
        // point added sets both the minimum and the maximum.
        this.minX = 180000000;
        this.maxX = -180000000;
        this.maxY = -90000000;
        this.minY = 90000000;
        this.points = new ArrayList();
        this.selectedId = -1;

        this.overlayItems = new ArrayList();
    }

    /**
     * Widens the bounding box to include the point; longitude is the x axis and latitude the y
     * axis.
     */
    private void expandBounds(MapPoint mapPoint)
    {
        this.minX = (this.minX < mapPoint.getLongitudeE6() ? this.minX : mapPoint.getLongitudeE6());
        this.maxX = (this.maxX > mapPoint.getLongitudeE6() ? this.maxX : mapPoint.getLongitudeE6());
        this.minY = (this.minY < mapPoint.getLatitudeE6() ? this.minY : mapPoint.getLatitudeE6());
        this.maxY = (this.maxY > mapPoint.getLatitudeE6() ? this.maxY : mapPoint.getLatitudeE6());
    }

    /**
     * Builds one overlay item per point, titled with the point's title and with an empty snippet,
     * and swaps them in for the current items.
     */
    private void rebuildOverlay() {
        List overlays = new ArrayList();

        for (Iterator iter = this.points.iterator(); iter.hasNext();){
          PointOfInterest poi = (PointOfInterest) iter.next();
          String name =  poi.title;
          OverlayItem item = new OverlayItem(poi.getGeoPoint(), name, "");

          overlays.add(item);
        }

        // A route needs at least two points for distinct ends; a single point keeps the default
        // marker.
        if (overlays.size() >= 2) {
            ((OverlayItem)overlays.get(0)).setMarker(this.context.getResources().getDrawable(R.drawable.nav_route_result_start_point));
            ((OverlayItem)overlays.get(overlays.size() - 1)).setMarker(this.context.getResources().getDrawable(R.drawable.nav_route_result_end_point));
        }
        // Existing items are removed before adding so no stale markers remain after points change.
        removeAll();
        if (overlays.size() > 0)
        {
            addItem(overlays);
        }
        // A failing map refresh is only printed, so the point list and items stay updated.
        try
        {
            if (this.mapView != null)
                this.mapView.refresh();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Merges by poi id: a match copies description, media list and title onto the stored object
     * and keeps its position, otherwise the point is appended.
     */
    public final void addPoint(PointOfInterest point)
    {
        boolean isExisting = false;

        for (Iterator iter = this.points.iterator(); iter.hasNext(); ) {
            PointOfInterest pt = (PointOfInterest)iter.next();
            if (pt.getPoiId() != point.getPoiId())
                continue;
            pt.description = point.description;
            pt.mediaList = point.mediaList;
            pt.title = point.title;
            isExisting = true;
            break;
        }

        if (isExisting == false)
        {
            this.points.add(point);
        }
        // Bounds grow with the incoming coordinates even when the id already existed.
        expandBounds(point);
        rebuildOverlay();
    }

    /**
     * Replaces all points with the one given.
     */
    public final void setPointOfInterest(PointOfInterest point)
    {
        // Bounds are not cleared here, so they still cover points added before.
        this.points.clear();
        addPoint(point);
    }

    public final void setTapListener(PoiTapListener poiTapListener)
    {
        this.tapListener = poiTapListener;
    }

    /**
     * Same id merge as addPoint for each point, with a single overlay rebuild after the whole
     * list.
     */
    public final void addPoints(List tempPoints)
    {

        for (Iterator iter1 = tempPoints.iterator(); iter1.hasNext(); ) {

            PointOfInterest point = (PointOfInterest)iter1.next();

            boolean isExisting = false;

            for (Iterator iter2 = this.points.iterator(); iter2.hasNext();)
            {
                PointOfInterest pt = (PointOfInterest)iter2.next();
                if (pt.getPoiId() != point.getPoiId())
                    continue;
                pt.description = point.description;
                pt.mediaList = point.mediaList;
                pt.title = point.title;
                isExisting = true;
                break;
            }

            if (isExisting == false)
            {
                this.points.add(point);
            }

            expandBounds(point);
        }

        rebuildOverlay();
    }

    /**
     * Returns the live list; changes made through it reach the map only on the next rebuild.
     */
    public final List getPoints()
    {
        return this.points;
    }

    /**
     * Removes from the list only; the overlay keeps the marker until the next rebuild.
     */
    public final void removePoint(PointOfInterest point)
    {
        this.points.remove(point);
    }

    /**
     * Handles a tap in two passes, the bubble of the selected point first, then the markers, and
     * always returns the superclass result.
     */
    @Override
    public final boolean onTap(GeoPoint geoPoint, MapView mapView)
    {
        tapPoint = geoPoint;

        projection = mapView.getProjection();

        // The tap position is projected to pixels once so both passes compare in screen space.
        projection.toPixels(tapPoint, tapPixel);

        boolean isOnBubble = false;

        Point poiPosPixelTmp = new Point();

        // Check whether the tap hits the bubble of the currently selected point
        for (int iter1 = 0; (iter1 < this.points.size()) && (selectedId != -1); iter1++)
        {
            MapPoint mapPoint = (MapPoint)this.points.get(iter1);
            if (mapPoint instanceof PointOfInterest) {
              PointOfInterest poi = (PointOfInterest) mapPoint;

              GeoPoint pt = new GeoPoint(poi.getLatitudeE6(), poi.getLongitudeE6());

              projection = mapView.getProjection();

              projection.toPixels(pt, poiPosPixelTmp);

              if (poi.getPoiId() == selectedId)
              {
                  // Bubble width is body plus one square row, plus another row when the point has
                  // media; with rowHeight 94 and body 394 that is 582 px with media or 488
                  // without.
                  int width = this.bubbleWidth;
                  if (poi.getFirstMediaUrl() != null)
                  {
                      width += this.rowHeight;
                  }
                  width += this.rowHeight;

                  // The bubble is centred on the point and sits above the marker, lifted by one
                  // row, 7 dip and 1.03 marker heights; the right button square then spans
                  // x+width/2-94 to x+width/2.
                  poiPosPixelTmp.x -= width / 2;

                  poiPosPixelTmp.y = (poiPosPixelTmp.y - this.rowHeight - (int)(7.0F * GraphUiHelper.getDipUnit(this.context)) - (int)(1.03F * this.parkingIcon.getHeight()));

                  // Tap on the square at the right end of the bubble
                  if ((tapPixel.x > poiPosPixelTmp.x + width - this.rowHeight) && (tapPixel.x < poiPosPixelTmp.x + width) && (tapPixel.y > poiPosPixelTmp.y) && (tapPixel.y < poiPosPixelTmp.y + this.rowHeight))
                  {
                      try
                      {
                          // Listener errors are caught so a failing callback still counts as a
                          // bubble hit.
                          if (this.tapListener != null)
                              this.tapListener.onPoiTapped(poi);
                      }
                      catch (Exception e)
                      {
                      }
                      isOnBubble = true;

                      break;
                  }

                  // Tap on the rest of the bubble deselects the point
                  if ((tapPixel.x > poiPosPixelTmp.x) && (tapPixel.x < poiPosPixelTmp.x + width - this.rowHeight) && (tapPixel.y > poiPosPixelTmp.y) && (tapPixel.y < poiPosPixelTmp.y + this.rowHeight))
                  {
                      // Tapping the body closes the bubble without selecting a new point, since
                      // the marker pass is skipped.
                      selectedId = -1;
                      isOnBubble = true;
                      break;
                  }
              }
            }
        }

        if (!isOnBubble)
        {
            // Positive infinity, so the first point whose box holds the tap is always taken.
            double selectedDistance = 1.0D / 0.0D;
            PointOfInterest selectedPoi = null;

            // Pick the nearest point whose marker area contains the tap
            for (int i = 0;  (i < this.points.size()) && (!isOnBubble); i++)
            {
                MapPoint mapPoint = (MapPoint)this.points.get(i);

                if (mapPoint instanceof PointOfInterest)
                {
                    PointOfInterest poi = (PointOfInterest)mapPoint;
                    GeoPoint point = new GeoPoint(poi.getLatitudeE6(), poi.getLongitudeE6());

                    projection = mapView.getProjection();

                    projection.toPixels(point, poiPosPixelTmp);

                    // The hit box is centred half a marker height above the point, where the
                    // marker image is drawn.
                    poiPosPixelTmp.y -= this.parkingIcon.getHeight() / 2;

                    // The action bar height gives a finger-sized box; at 96 px with the point at
                    // (300, 500) and a 40 px marker, the box spans x 252 to 348 and y 432 to 528.
                    int tapSize =  GraphUiHelper.getActionBarHeight(context);

                    poiPosPixelTmp.x -= tapSize / 2;

                    poiPosPixelTmp.y -= tapSize / 2;

                    // Among overlapping boxes the point nearest the tapped geo position wins.
                    if ((tapPixel.x > poiPosPixelTmp.x) && (tapPixel.x < poiPosPixelTmp.x + tapSize) && (tapPixel.y > poiPosPixelTmp.y) && (tapPixel.y < poiPosPixelTmp.y + tapSize) && (poi.distanceTo(geoPoint) < selectedDistance)) {
                        selectedDistance = poi.distanceTo(geoPoint);
                        selectedPoi = poi;
                    }
                }
            }

            if (selectedPoi != null)
            {
                String message = " -> tap on needle: " + selectedPoi.getTitle();
                selectedId = selectedPoi.getPoiId();
            }
        }
        return super.onTap(geoPoint, mapView);
    }
}
